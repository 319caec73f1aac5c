/*
 * Builds an AlertDialog around a single-line EditText seeded with the given text. setup must run
 * before show, because show uses the builder that setup creates. The callback is read only when OK
 * is tapped, so it may be set after show. Cancel closes the dialog without touching text or
 * calling back.
 */
package app.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.norritec.price_tracker.R;

/**
 * A dialog with a title and one line of text to edit; OK stores the entry in text and reaches the
 * callback as okCode.
 */
public class GenericTextDialog {
    public static final int okCode = 1;

    /**
     * Holds the seed text until OK replaces it with the entry, so reading it after Cancel gives
     * the seed back.
     */
    public String text = "";

    private AlertDialog.Builder builder;
    private DialogResultListener callback;

    public void setup(Context context, Activity activity, String title, String text) {
        this.text = text;
        final EditText editText = new EditText(activity);
        editText.setSingleLine(true);
        editText.setText(text);
        builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(editText)
                .setPositiveButton(context.getString(R.string.OK), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        GenericTextDialog.this.text = editText.getText().toString();
                        // An empty entry is still passed on; each caller decides whether to accept
                        // it.
                        if (callback != null) {
                            callback.onResult(GenericTextDialog.this.text, okCode);
                        }
                    }
                })
                .setNegativeButton(context.getString(R.string.CANCEL), null);
    }

    public void setCallback(DialogResultListener callback) {
        this.callback = callback;
    }

    public void show() {
        builder.show();
    }
}
