/*
 * Wraps BuildMarker.markBuild in an AsyncTask. The progress bar is shown on the UI thread before
 * the work starts, and the marking runs on a background thread. Afterwards the bar is hidden and
 * an empty message goes to the handler, so the caller learns that the upgrade finished.
 */
package startup;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

import app.database.BuildMarker;

/** Runs the one-time database upgrade in the background with the progress bar showing, then tells the handler. */
public class UpgradeDbTask extends AsyncTask<String, Void, Void> {
    private final Context context;
    private final Activity activity;
    private final Handler handler;
    private final ProgressBar progressBar;

    public UpgradeDbTask(Context context, Activity activity, Handler handler, ProgressBar progressBar) {
        this.context = context;
        this.activity = activity;
        this.handler = handler;
        this.progressBar = progressBar;
    }

    @Override
    protected void onPreExecute() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected Void doInBackground(String... params) {
        // The execute arguments are ignored, and the database name is fixed.
        BuildMarker.markBuild(context, activity, "price_tracker.db");
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        progressBar.setVisibility(View.GONE);
        handler.sendMessage(new Message());
    }
}
