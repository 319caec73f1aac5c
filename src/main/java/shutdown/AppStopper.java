/*
 * Finishes every task returned by ActivityManager.getAppTasks and removes each one from the
 * recent-tasks list.
 */
package shutdown;

import android.app.ActivityManager;
import android.content.Context;

/** Stops the app by closing every task it has open. */
public class AppStopper {
    public static void stop(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.AppTask task : am.getAppTasks()) {
            task.finishAndRemoveTask();
        }
    }
}
