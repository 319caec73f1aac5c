/*
 * Shows each LicenseItem of a list as one row with its title, reusing inflated rows through a view
 * holder kept in the row's tag. It keeps the caller's list reference as given, so changes to that
 * list appear after the next refresh.
 */
package com.norritec.act_opensource;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norritec.price_tracker.R;

import java.util.List;

public class LicenseAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    List item;  // list of LicenseItem

    public LicenseAdapter(Context context, List list) {
        layoutInflater = LayoutInflater.from(context);
        this.item = list;
    }

    @Override
    public int getCount() {
        return item.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return null here instead of throwing; getView makes no such
        // check.
        if ((position < 0) || (position >= item.size())) {
            return null;
        }
        return item.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift if the list changes.
        return position;
    }
    static class ViewHolder {
        TextView title;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        final LicenseItem obj = (LicenseItem) item.get(i); // point to current row object
        ViewHolder listViewHolder;
        // A layout is inflated only when there is no recycled row; otherwise the cached holder
        // avoids another findViewById call.
        if (view == null)
        {
            /////////////////////// use listadapter xml //////////////////////
            view = layoutInflater.inflate(R.layout.listadapter_opensource, null);

            // get views
            listViewHolder = new ViewHolder( );
            listViewHolder.title  = (TextView) view.findViewById(R.id.tv_title);
            view.setTag(listViewHolder);

        } else
        {
            listViewHolder = (ViewHolder) view.getTag();
        }
        listViewHolder.title.setText( obj.title);

        return view;  // return view (ROW)
    }
}
