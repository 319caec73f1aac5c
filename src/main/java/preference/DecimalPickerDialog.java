/*
 * Offers the digit counts 0 to MAX_DIGITS as a single-choice list. setup fills the labels and
 * marks the current count, and show opens the dialog. A tap both closes the dialog and reports the
 * choice, so no OK button is needed.
 */
package preference;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import app.dialogs.DialogResultListener;

/**
 * Lists the decimal digit counts to choose from; a choice is kept in selected_value and reaches
 * the listener as REQUEST_DECIMAL.
 */
public class DecimalPickerDialog {
    public static final int REQUEST_DECIMAL = 1;
    static final int MAX_DIGITS = 4;

    public int selected_value;
    private AlertDialog.Builder builder;
    private DialogResultListener listener;

    public void setup(Context context, Activity activity, String title, int digits) {
        selected_value = digits;
        // With MAX_DIGITS at 4 the labels are "0" to "4", so a row's position equals its digit
        // count.
        final String[] labels = new String[MAX_DIGITS + 1];
        for (int i = 0; i <= MAX_DIGITS; i++) {
            labels[i] = "" + i;
        }
        builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(labels, digits, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        selected_value = which;
                        d.dismiss();
                        if (listener != null) {
                            // The listener gets the label text, which is the same number now held
                            // in selected_value.
                            listener.onResult(labels[which], REQUEST_DECIMAL);
                        }
                    }
                });
    }

    public void show() {
        builder.show();
    }

    public void setResultListener(DialogResultListener listener) {
        this.listener = listener;
    }
}
