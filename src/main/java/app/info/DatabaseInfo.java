/*
 * Holds the item count of a database and formats it for display through string resources;
 * formatRestoreInfo puts the file line above the count line.
 */
package app.info;

import android.app.Activity;
import android.content.Context;

import com.norritec.price_tracker.R;

/**
 * Summary of a price-tracker database file, as read by ItemTable.loadDatabaseInfo.
 */
public class DatabaseInfo {
    public int itemCount = 0;

    /** The summary shown on the database screen, e.g. "Items: 5". */
    public static String formatInfo(Context context, Activity activity, DatabaseInfo info) {
        return context.getString(R.string.db_item_count, info.itemCount);
    }

    /** The summary of a file picked for inspection: its path, then its item count. */
    public static String formatRestoreInfo(Context context, Activity activity, DatabaseInfo info, String path) {
        // The two lines are joined by CRLF: the db_file line with the path, then \r\n, then the
        // count line from formatInfo.
        return context.getString(R.string.db_file, path) + "\r\n" + formatInfo(context, activity, info);
    }
}
