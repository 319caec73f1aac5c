/*
 * Shows a titled message with one OK button that only dismisses it; the call returns at once,
 * without waiting for the user.
 */
package app.util;

import android.app.AlertDialog;
import android.content.Context;

/** Plain message dialogs. */
public abstract class DialogUtil {
    public static void showMessage(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
