/*
 * Adapts a list of CategoryData to rows of the platform's simple one-line layout, each showing the
 * category name.
 */
package com.norritec.act_category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norritec.data.CategoryData;

import java.util.List;

/**
 * One row per category, showing its name. Keeps the caller's list; setItems swaps it.
 */
public class CategoryAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    List items;  // list of CategoryData

    public CategoryAdapter(Context context, List list) {
        layoutInflater = LayoutInflater.from(context);
        this.items = list;
    }

    /**
     * Only swaps the reference; the caller must then call notifyDataSetChanged, as
     * Activity_category.reloadCategories does.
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
        // The position is used as the id.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Recycled rows are reused; only text1's text is reset.
        if (view == null) {
            view = layoutInflater.inflate(android.R.layout.simple_list_item_1, viewGroup, false);
        }
        CategoryData category = (CategoryData) items.get(i);
        ((TextView) view.findViewById(android.R.id.text1)).setText(category.name);
        return view;
    }
}
