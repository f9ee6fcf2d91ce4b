// Stand-in for de.mrapp android-util's Condition: the one argument check the tabbed browser calls.
package de.mrapp.android.util;

public final class Condition {

    private Condition() {
    }

    public static void ensureNotNull(Object object, String exceptionMessage) {
        if (object == null) {
            throw new NullPointerException(exceptionMessage);
        }
    }
}
