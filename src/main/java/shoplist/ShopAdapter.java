/*
 * Shows ShopData descriptions in the one-line list layout, reading whichever list the adapter
 * currently holds. setItems replaces that list, and the list view must still be notified before
 * the change appears.
 */
package shoplist;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norritec.data.ShopData;

import java.util.List;

/**
 * One row per shop, showing its description. Keeps the caller's list; setItems swaps it.
 */
public class ShopAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    /**
     * Untyped; elements are cast to ShopData in getView.
     */
    List items;  // list of ShopData

    public ShopAdapter(Context context, Activity activity, List list) {
        layoutInflater = LayoutInflater.from(context);
        this.items = list;
    }

    /**
     * Stores the reference only, so later edits to the list passed in also show on the next
     * redraw.
     */
    public void setItems(List list) {
        this.items = list;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = layoutInflater.inflate(android.R.layout.simple_list_item_1, viewGroup, false);
        }
        ShopData shop = (ShopData) items.get(i);
        ((TextView) view.findViewById(android.R.id.text1)).setText(shop.description);
        return view;
    }
}
