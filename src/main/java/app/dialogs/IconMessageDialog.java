/*
 * Builds a non-cancelable AlertDialog with an icon and one or two buttons, and turns the button
 * pressed into a code for a DialogResultListener. One of the init methods must run before show,
 * which uses the builder they create. initConfirm builds the one-button dialog first and then adds
 * the negative button to it. The listener is looked up at click time, so setListener may follow
 * show.
 */
package app.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A message dialog with an icon, a title, a message and one or two buttons; the button pressed
 * reaches the listener as BUTTON_POSITIVE or BUTTON_NEGATIVE.
 */
public class IconMessageDialog {
    public static final int BUTTON_POSITIVE = 1;
    public static final int BUTTON_NEGATIVE = 0;

    private AlertDialog.Builder builder;
    private DialogResultListener listener;

    /** A dialog with a positive and a negative button. */
    public void initConfirm(Context context, Activity activity, String title, String message,
                            String positive, String negative, int iconId) {
        initMessage(context, activity, title, message, positive, iconId);
        builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                reply(BUTTON_NEGATIVE);
            }
        });
    }

    /** A dialog with one button. */
    public void initMessage(Context context, Activity activity, String title, String message,
                            String positive, int iconId) {
        // setCancelable(false) stops back and outside taps from closing the dialog, so it ends
        // only through a button. Each call makes a new builder and discards any earlier one.
        builder = new AlertDialog.Builder(activity)
                .setIcon(iconId)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        reply(BUTTON_POSITIVE);
                    }
                });
    }

    public void setListener(DialogResultListener listener) {
        this.listener = listener;
    }

    public void show() {
        builder.show();
    }

    private void reply(int code) {
        if (listener != null) {
            // The text is always empty; only the code tells the buttons apart.
            listener.onResult("", code);
        }
    }
}
