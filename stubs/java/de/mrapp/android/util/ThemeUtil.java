// Stand-in for de.mrapp android-util's ThemeUtil: a dimension attribute of the context's theme in pixels.
package de.mrapp.android.util;

import android.content.Context;
import android.content.res.TypedArray;

public final class ThemeUtil {

    private ThemeUtil() {
    }

    public static int getDimensionPixelSize(Context context, int resourceId) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(new int[] {resourceId});
        try {
            return typedArray.getDimensionPixelSize(0, 0);
        } finally {
            typedArray.recycle();
        }
    }
}
