/*
 * Builds an AlertDialog for picking one category. setup gathers the names and the starting row,
 * then setCallback and show follow, and the caller reads selectedIndex once the OK callback fires.
 * setup must run before show, because show uses the builder that setup creates.
 */
package itemedit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.norritec.data.CategoryData;
import com.norritec.price_tracker.R;

import app.dialogs.DialogResultListener;

import java.util.ArrayList;

/**
 * A single-choice list of categories, starting on the one with the given id; OK reaches the
 * callback as okCode with the chosen row in selectedIndex (-1 when none is chosen).
 */
public class CategoryDialog {
    public static final int okCode = 1;

    public int selectedIndex = -1;

    private AlertDialog.Builder builder;
    private DialogResultListener callback;

    public void setup(Context context, Activity activity, String title, ArrayList categories, long selectedId) {
        String[] names = new String[categories.size()];
        // Names keep the list's order, so selectedIndex is a position in categories, not a
        // category id. For example, ids 5, 8 and 9 with selectedId 8 give selectedIndex 1. If no
        // category has selectedId, the dialog opens with nothing checked.
        for (int i = 0; i < categories.size(); i++) {
            CategoryData category = (CategoryData) categories.get(i);
            names[i] = category.name;
            if (category.id == selectedId) {
                selectedIndex = i;
            }
        }
        builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(names, selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // A tap only records the row; the dialog stays open until a button is
                        // pressed.
                        selectedIndex = which;
                    }
                })
                .setPositiveButton(context.getString(R.string.OK), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (callback != null) {
                            // The first argument is always empty; the choice is read from
                            // selectedIndex instead.
                            callback.onResult("", okCode);
                        }
                    }
                })
                .setNegativeButton(context.getString(R.string.CANCEL), null);
    }

    public void setCallback(DialogResultListener callback) {
        this.callback = callback;
    }

    public void show() {
        builder.show();
    }
}
