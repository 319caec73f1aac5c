/*
 * Holds the categories in categoryList and mirrors them in CategoryAdapter, reloading both from
 * CategoryDao after every change and on each resume. Taps, long presses and the add menu open
 * dialogs whose callbacks insert, rename or delete through CategoryDao and then reload. List
 * positions index categoryList directly, so it must always match what the adapter shows. A delete
 * succeeds only when CategoryDao.deleteCategoryIfUnused agrees, and the user is told either way.
 */
package com.norritec.act_category;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norritec.data.CategoryData;
import com.norritec.price_tracker.MyLangCompat;
import com.norritec.price_tracker.R;

import app.database.CategoryDao;
import app.dialogs.DialogResultListener;
import app.dialogs.GenericTextDialog;
import app.dialogs.IconMessageDialog;
import app.util.DeviceUtil;
import app.util.DialogUtil;

import java.util.ArrayList;

/**
 * Screen for adding, renaming and deleting categories, opened from the item editor. A tap edits a
 * row and a long press deletes it.
 */
public class Activity_category extends MyLangCompat {
    Context context = this;
    String logTag = "EECAL";
    ListView listView;
    CategoryAdapter categoryAdapter;
    /**
     * Starts empty; onResume, which follows onCreate, fills it before the user can touch the list.
     */
    ArrayList categoryList = new ArrayList();

    public void addCategory(String name) {
        // Null and empty names are dropped, but a name made only of spaces is inserted.
        if (name == null || name.length() == 0) return;
        CategoryDao.insertCategory(context, new CategoryData(name));
        reloadCategories();
    }

    public void confirmDelete(int position) {
        // position comes from a list click and indexes categoryList, which reloadCategories keeps
        // in step with the adapter.
        CategoryData category = (CategoryData) categoryList.get(position);

        String msg_str = getString(R.string.DELETE_FILE) + "\r\n\r\n" + category.name;
        IconMessageDialog dlg = new IconMessageDialog();
        dlg.initConfirm(context, this, getString(R.string.MESSAGE), msg_str, getString(R.string.OK), getString(R.string.CANCEL), R.drawable.ic_info_black_24dp);
        dlg.show();
        // The listener is set after show; IconMessageDialog reads it only when a button is tapped,
        // so no result is missed.
        dlg.setListener(new DialogResultListener() {
            @Override
            public void onResult(String result, int value) {
                if (value == IconMessageDialog.BUTTON_POSITIVE) {
                    removeCategory(position);
                }
            }
        });
    }

    public void editCategory(int position) {
        CategoryData category = (CategoryData) categoryList.get(position);
        GenericTextDialog dialog = new GenericTextDialog();
        dialog.setup(context, this, getString(R.string.edit), category.name);
        dialog.show();
        dialog.setCallback(new DialogResultListener() {
            @Override
            public void onResult(String result, int value) {
                if (value == GenericTextDialog.okCode) {
                    // Empty entries stop here; renameCategory also rejects text made only of
                    // spaces.
                    if (dialog.text.length() != 0) {
                        renameCategory(dialog.text, position);
                    }
                }
            }
        });
    }

    public void removeCategory(int position) {
        CategoryData category = (CategoryData) categoryList.get(position);
        // When CategoryDao refuses, the failure notice is shown and the list is left as it is.
        if (CategoryDao.deleteCategoryIfUnused(context, category)) {
            DialogUtil.showMessage(context, getString(R.string.MESSAGE), getString(R.string.category_deleted));
            reloadCategories();
        } else {
            DialogUtil.showMessage(context, getString(R.string.MESSAGE), getString(R.string.category_delete_fail));
        }
    }

    public void renameCategory(String new_text, int position) {
        CategoryData category = (CategoryData) categoryList.get(position);
        if (new_text.trim().length() == 0) return;
        // The in-memory category is changed first and then written back; the reload that follows
        // replaces it anyway.
        category.name = new_text;
        CategoryDao.updateCategory(context, category);
        reloadCategories();
    }

    public void showAddDialog() {
        GenericTextDialog dialog = new GenericTextDialog();
        dialog.setup(context, this, getString(R.string.add), "");
        dialog.show();
        dialog.setCallback(new DialogResultListener() {
            @Override
            public void onResult(String result, int value) {
                if (value == GenericTextDialog.okCode) {
                    addCategory(dialog.text);
                }
            }
        });
    }

    public void reloadCategories() {
        // Same query and order as the item editor's category dialog.
        categoryList = CategoryDao.loadCategories(context, "", "order by desc ASC", "", "");
        // The adapter must get the new list object, or click positions would index a list other
        // than the one shown; notifyDataSetChanged then redraws the rows.
        categoryAdapter.setItems(categoryList);
        categoryAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        // Below Android 7.0, or when the release can't be parsed and reads as 0, the screen is
        // locked to portrait.
        if (!(DeviceUtil.getAndroidVersion(this) >= 7.0)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setTitle(getString(R.string.category));
        listView = (ListView) findViewById(R.id.lv);
        categoryAdapter = new CategoryAdapter(context, categoryList);
        listView.setAdapter(categoryAdapter);

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Log.v(logTag, "long press position=" + position);
                confirmDelete(position);
                // Returning true consumes the long press, so no tap is reported for it.
                return true;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                editCategory(position);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The shops screen's menu: a single add item.
        getMenuInflater().inflate(R.menu.menu_activity_shop_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_add) {
            showAddDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from CategoryDao each time the screen comes back, so the list reflects the
        // stored categories.
        reloadCategories();
    }
}
