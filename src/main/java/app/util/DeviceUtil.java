/*
 * Reads the display metrics and Build.VERSION.RELEASE to report the screen size and the Android
 * release.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/** Facts about the device: its screen size and its Android release. */
public abstract class DeviceUtil {
    /** The diagonal of the screen in inches. */
    public static double getScreenInches(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        double x = dm.widthPixels / (double) dm.xdpi;
        double y = dm.heightPixels / (double) dm.ydpi;
        // Applies Pythagoras to the physical width and height. For example, 1080 px at 400 dpi is
        // 2.7 in and 1920 px at 400 dpi is 4.8 in, giving about 5.51 in.
        return Math.sqrt(x * x + y * y);
    }

    /** The Android release as a number, such as 7.1 for "7.1.2"; 0 if it can't be read. */
    public static double getAndroidVersion(Context context) {
        String[] parts = Build.VERSION.RELEASE.split("\\.");
        // Only the first two parts are kept: "7.1.2" gives "7.1" and "10" stays "10". A release
        // that isn't numeric falls through to 0 below.
        String number = parts.length > 1 ? parts[0] + "." + parts[1] : parts[0];
        try {
            return Double.parseDouble(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
