// Stand-in for reprint's Reprint: keeps the application context for the fingerprint layer.
package com.github.ajalt.reprint.core;

import android.content.Context;

public final class Reprint {

    private static Context context;

    private Reprint() {
    }

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext();
    }
}
