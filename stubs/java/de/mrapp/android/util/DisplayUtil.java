// Stand-in for de.mrapp android-util's DisplayUtil: the display width in pixels.
package de.mrapp.android.util;

import android.content.Context;

public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
