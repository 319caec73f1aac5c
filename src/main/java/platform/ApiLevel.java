/*
 * Static version check with no state; the abstract class is never instantiated here.
 */
package platform;

import android.os.Build;

/**
 * Checks of the platform version the app runs on.
 */
public abstract class ApiLevel {
    /** True on Android 8.0 (API 26) and later. */
    public static boolean isAtLeastOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
