/*
 * Shows a fixed three rows for one ItemData in the two-line list layout, asking the item for each
 * row's header and cell text by position. The rows therefore follow the item's current values
 * whenever the list is redrawn.
 */
package itemedit;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norritec.data.ItemData;

/**
 * The item editor's three rows (name, category, note), each a header over the item's value.
 */
public class ItemEditAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context context;
    ItemData item;

    public ItemEditAdapter(Context context, Activity activity, ItemData item) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.item = item;
    }

    @Override
    public int getCount() {
        // Fixed at three, so positions 0 to 2 are the only ones ever passed to getHeader and
        // getCell.
        return 3;
    }

    @Override
    public Object getItem(int position) {
        // Returns the row's value text rather than the item, so a click handler gets a string for
        // the row.
        return item.getCell(context, position);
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
        ((TextView) view.findViewById(android.R.id.text1)).setText(item.getHeader(context, i));
        ((TextView) view.findViewById(android.R.id.text2)).setText(item.getCell(context, i));
        return view;
    }
}
