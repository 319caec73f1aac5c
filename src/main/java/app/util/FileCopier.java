/*
 * Two static helpers: integer parsing that falls back to a default, and a connectivity check
 * through ConnectivityManager.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Number parsing and the network check used by the screens. */
public abstract class FileCopier {
    /** The whole number in text, or default_value when text is not one. */
    public static int parseInt(String text, int default_value) {
        try {
            // Whitespace is trimmed first, so " 42 " gives 42. "4.2", "" and values beyond the int
            // range fall back, and null lands in the NullPointerException catch.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return default_value;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // False when the service is missing or there is no active network.
        return info != null && info.isConnected();
    }
}
