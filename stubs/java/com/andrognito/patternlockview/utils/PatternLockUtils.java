// Stand-in for patternlockview's PatternLockUtils: a drawn pattern as a string of dot numbers.
package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public class PatternLockUtils {

    private PatternLockUtils() {
    }

    public static String patternToString(PatternLockView patternLockView, List<PatternLockView.Dot> pattern) {
        if (pattern == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (PatternLockView.Dot dot : pattern) {
            stringBuilder.append(dot.getRow() * patternLockView.getDotCount() + dot.getColumn());
        }
        return stringBuilder.toString();
    }
}
