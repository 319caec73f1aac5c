/*
 * Turns a link string into a Uri and starts a view activity for it; startActivity throws
 * ActivityNotFoundException when no installed app handles it.
 */
package adlaunch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens an ads wall entry's link in whatever app handles it. */
public class AdLauncher {
    public static void open(Context context, String link) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
