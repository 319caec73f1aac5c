/*
 * Copies the whatsnew_entries string array into a new ArrayList in resource order, so callers can
 * change the list without touching the resources.
 */
package whatsnew;

import android.content.Context;

import com.norritec.price_tracker.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads the what's-new entries kept in the resources.
 */
public class WhatsNewLoader {
    public static List<String> load(Context context) {
        return new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.whatsnew_entries)));
    }
}
