/*
 * Adapts a list of LanguageOption objects to a single-choice list. Each row uses the platform's
 * single-choice layout, shows the option's name and is ticked from its selected flag.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.norritec.act_lang.LanguageOption;

import java.util.List;

/**
 * Rows of the language list: each LanguageOption's name, checked when it is the selected one.
 */
public class LanguageAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    /**
     * The caller's list is stored as given, not copied, and read on every call, so changes to the
     * options appear once the list is redrawn.
     */
    List item;  // list of LanguageOption

    public LanguageAdapter(Context context, List list) {
        layoutInflater = LayoutInflater.from(context);
        this.item = list;
    }

    @Override
    public int getCount() {
        return item.size();
    }

    @Override
    public Object getItem(int position) {
        return item.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an id stays tied to its option only while the list
        // order is unchanged.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // A recycled row is reused, and only its text and check state are reset below. The
            // cast to CheckedTextView relies on this layout's root being that view.
            view = layoutInflater.inflate(android.R.layout.simple_list_item_single_choice, viewGroup, false);
        }
        LanguageOption obj = (LanguageOption) item.get(i);
        CheckedTextView row = (CheckedTextView) view;
        row.setText(obj.name);
        row.setChecked(obj.selected);
        return view;
    }
}
