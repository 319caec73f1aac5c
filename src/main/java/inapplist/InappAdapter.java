/*
 * Shows DemoData rows in the platform's two-line list layout and reads the list it was given on
 * every call. Changes that the billing helpers make to the rows therefore appear once the list is
 * redrawn.
 */
package inapplist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norritec.inapp.DemoData;

import java.util.List;

/**
 * One row per product: its title, and under it the price, or the thank-you text once bought.
 * Keeps the caller's list; changes show after notifyDataSetChanged.
 */
public class InappAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    /**
     * Untyped; every element is cast to DemoData in getView.
     */
    List items;  // list of DemoData

    public InappAdapter(Context context, List list) {
        layoutInflater = LayoutInflater.from(context);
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
            view = layoutInflater.inflate(android.R.layout.simple_list_item_2, viewGroup, false);
        }
        DemoData data = (DemoData) items.get(i);
        ((TextView) view.findViewById(android.R.id.text1)).setText(data.title);
        ((TextView) view.findViewById(android.R.id.text2)).setText(data.iapData.buy ? data.iapData.boughtText : data.iapData.price);
        return view;
    }
}
