/*
 * Adapts a list of FaqItem objects to rows of the platform's one-line list layout, reusing a
 * recycled row when the list passes one in.
 */
package faq;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the FAQ list, each showing its FaqItem's title.
 */
public class FaqAdapter extends ArrayAdapter<FaqItem> {
    private LayoutInflater layoutInflater;

    public FaqAdapter(Context context, int resource, List<FaqItem> list) {
        super(context, resource, list);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // The root of this layout is itself a TextView, which is why the cast below works
            // without findViewById.
            view = layoutInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) view).setText(getItem(position).title);
        return view;
    }
}
