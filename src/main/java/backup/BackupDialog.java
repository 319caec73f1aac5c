package backup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

import com.norritec.price_tracker.R;

import app.dialogs.DialogResultListener;

/**
 * Asks for the file name of a database backup; OK reaches the callback as positiveCode and the
 * name entered is read with getFileName.
 */
public class BackupDialog {
    public static final int positiveCode = 1;

    private AlertDialog.Builder builder;
    private EditText nameEdit;
    private DialogResultListener callback;

    public void setup(Context context, Activity activity, String title, String defaultName) {
        nameEdit = new EditText(activity);
        nameEdit.setSingleLine(true);
        nameEdit.setHint(R.string.db_file_name);
        nameEdit.setText(defaultName);
        builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(nameEdit)
                .setPositiveButton(context.getString(R.string.OK), (d, which) -> {
                    if (callback != null) {
                        callback.onResult(getFileName(), positiveCode);
                    }
                })
                .setNegativeButton(context.getString(R.string.CANCEL), null);
    }

    public void show() {
        builder.show();
    }

    public void setCallback(DialogResultListener callback) {
        this.callback = callback;
    }

    public String getFileName() {
        return nameEdit.getText().toString();
    }
}
