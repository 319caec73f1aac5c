/*
 * Reads the night-mode bits of the activity's current configuration to report dark or light mode.
 * invertColor inverts a color's RGB channels only when dark mode is on.
 */
package app.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;

public abstract class DarkModeHelper {

    public static boolean isDarkMode(Activity activity) {

        int currentNightMode = activity.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;

        // An undefined night mode, or any value other than NO and YES, falls through to false and
        // so counts as light mode.
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_NO:
                Log.d("EECAL","DarkHelper : ligh mode");
                return false;

            case Configuration.UI_MODE_NIGHT_YES:
                Log.d("EECAL","DarkHelper : dark mode");
                return true;

        }
        return false;
    }

    public static boolean isLightMode(Activity activity) {
        return !isDarkMode(activity);
    }

    /***
     * Invert the RGB part of a color in dark mode. Ex. 0xFFCCDDEE -> 0xFF332211
     * @param act
     * @param color color in 32 bit format
     * @return
     */
    public static int invertColor(Activity act, int color) {

        // The alpha byte is kept and each RGB byte becomes 255 minus itself, e.g. 0x80102030 gives
        // 0x80EFDFCF. The inverse is computed before the mode check but returned only in dark
        // mode.
        int inv = (color & 0xFF000000) | (0x00FFFFFF - (color & 0x00FFFFFF));
        if (isLightMode(act)) {
            return color;
        }
        // dark mode
        Log.d("EECAL","light color : "+ String.format("%08X", color));
        Log.d("EECAL","dark color : "+ String.format("%08X", inv));


        return inv;
    }
}
