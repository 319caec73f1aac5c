/*
 * Adapts PreferenceData to a fixed two-row list in the two-line list layout. Each row asks
 * PreferenceData for its title and value text by position, so changed settings show once the list
 * is redrawn.
 */
package preference;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norritec.act_preferences.PreferenceData;

/**
 * Rows of the preferences list: each row shows PreferenceData's title and value text.
 */
public class PreferenceAdapter extends BaseAdapter {
    /** Row 0 is the language and row 1 the decimal digits, as Activity_preferences handles them. */
    static final int ROW_COUNT = 2;

    private Context context;
    private LayoutInflater layoutInflater;
    private PreferenceData data;

    public PreferenceAdapter(Context context, PreferenceData data) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getCount() {
        return ROW_COUNT;
    }

    @Override
    public Object getItem(int position) {
        // Returns the row's title string rather than a data object.
        return data.getTitle(context, position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = layoutInflater.inflate(android.R.layout.simple_list_item_2, viewGroup, false);
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(data.getTitle(context, i));
        ((TextView) view.findViewById(android.R.id.text2)).setText(data.getValueText(context, i));
        return view;
    }
}
