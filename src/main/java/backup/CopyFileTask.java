/*
 * Runs ArrayUtils.copyUriToFile as an AsyncTask. The progress dialog is shown on the main thread,
 * the copy runs on a worker thread, and the result becomes a message for the handler back on the
 * main thread. Each instance runs once, and its string parameters are ignored.
 */
package backup;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.norritec.Activity_database.Activity_database;
import com.norritec.price_tracker.R;

import app.util.ArrayUtils;

/**
 * Copies a picked file to dst away from the main thread, showing the progress dialog meanwhile,
 * then posts MSG_FILE_READY (obj: dst) or MSG_SHOW_ERROR (obj: the error text) in arg1 to the
 * handler.
 */
public class CopyFileTask extends AsyncTask<String, Void, Message> {
    private final Context context;
    private final ProgressDialog progressDialog;
    private final Handler handler;
    private final Uri uri;
    private final String dst;

    public CopyFileTask(Context context, Activity activity, ProgressDialog progressDialog, Handler handler, Uri uri, String dst) {
        this.context = context;
        this.progressDialog = progressDialog;
        this.handler = handler;
        this.uri = uri;
        this.dst = dst;
    }

    @Override
    protected void onPreExecute() {
        progressDialog.setMessage(context.getString(R.string.db_copying));
        progressDialog.show();
    }

    @Override
    protected Message doInBackground(String... params) {
        // The Message returned here only carries the success flag in arg1; it is never sent
        // itself.
        return ArrayUtils.copyUriToFile(context, uri, dst);
    }

    @Override
    protected void onPostExecute(Message copied) {
        // The dialog is dismissed whatever the outcome, before the handler is told.
        progressDialog.dismiss();
        Message msg = handler.obtainMessage();
        // Here arg1 is copyUriToFile's 1/0 flag; in msg, arg1 carries the message kind instead.
        if (copied.arg1 == 1) {
            msg.arg1 = Activity_database.MSG_FILE_READY;
            msg.obj = dst;
        } else {
            msg.arg1 = Activity_database.MSG_SHOW_ERROR;
            msg.obj = context.getString(R.string.err_in_loading_db);
        }
        handler.sendMessage(msg);
    }
}
