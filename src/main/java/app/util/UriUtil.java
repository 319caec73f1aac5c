/*
 * Finds a display name for a picked uri by asking its content provider, then falling back to the
 * uri's path.
 */
package app.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

/** Names of picked files. */
public abstract class UriUtil {
    /** The name the provider gives the file, or the last part of its path. */
    public static String getDisplayName(Context context, Uri uri) {
        // try-with-resources skips closing when query returns null.
        try (Cursor c = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst() && !c.isNull(0)) {
                return c.getString(0);
            }
        } catch (RuntimeException e) {
            // a plain file uri has no provider to ask
        }
        // For example, a uri ending in "/backup/a.db" gives "a.db"; a uri with no path gives "".
        String name = uri.getLastPathSegment();
        return name == null ? "" : name;
    }
}
