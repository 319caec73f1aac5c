/*
 * Uses the platform's one-line list layout, which ArrayAdapter fills with each string's text.
 */
package whatsnew;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Rows of the what's-new list, one entry each.
 */
public class WhatsNewAdapter extends ArrayAdapter<String> {
    public WhatsNewAdapter(Context context, List<String> list) {
        super(context, android.R.layout.simple_list_item_1, list);
    }
}
