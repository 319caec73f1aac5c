/*
 * Edits a single ItemData received in the launching Intent and hands it back to the caller.
 * onCreate reads the item, the "Add" flag and an index, sets RESULT_CANCELED so leaving without
 * saving returns nothing, and shows the fields through ItemEditAdapter. Tapping row 0, 1 or 2
 * opens a text dialog for the name, a category picker, or a text dialog for the note; each writes
 * into item and refreshes the adapter. The done menu checks that a category and a name are set,
 * then returns the item, flag and index with RESULT_OK. onResume re-reads the category name by id,
 * so changes made in the category screen appear on return.
 */
package com.norritec.act_item_edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.norritec.act_category.Activity_category;
import com.norritec.data.CategoryData;
import com.norritec.data.ItemData;
import com.norritec.price_tracker.MyLangCompat;
import com.norritec.price_tracker.R;

import app.util.DeviceUtil;
import app.util.DialogUtil;
import app.dialogs.DialogResultListener;
import app.dialogs.GenericTextDialog;
import app.database.CategoryDao;
import app.database.ItemTable;
import itemedit.CategoryDialog;
import itemedit.ItemEditAdapter;

import java.util.ArrayList;

public class Activity_item_edit extends MyLangCompat {

    ListView listView;
    ItemEditAdapter adapter;
    ItemData item;
    boolean isAdd;
    /**
     * Not used for editing; it is sent back unchanged so the caller knows which entry was edited.
     */
    int itemIndex;
    ImageView itemImage;
    Context context = this;
    String logTag = "EECAL";

    private void bindViews() {
        itemImage = findViewById(R.id.iv_item);
        listView = (ListView) findViewById(R.id.lv);
    }

    public void editItemName() {
        GenericTextDialog dialog = new GenericTextDialog();
        dialog.setup(context, this, getString(R.string.item_name), item.name);
        dialog.show();
        // The callback is attached after show; the text is taken from dialog.text and the value
        // argument is not used.
        dialog.setCallback(new DialogResultListener() {
            @Override
            public void onResult(String value, int id) {
                if (id == GenericTextDialog.okCode) {
                    setItemName(dialog.text);
                }
            }
        });
    }

    public void editItemNote() {
        GenericTextDialog dialog = new GenericTextDialog();
        dialog.setup(context, this, getString(R.string.note), item.note);
        dialog.show();
        dialog.setCallback(new DialogResultListener() {
            @Override
            public void onResult(String value, int id) {
                if (id == GenericTextDialog.okCode) {
                    setItemNote(dialog.text);
                }
            }
        });
    }

    public void onRowClicked(int row) {

        // Row positions follow this fixed order: 0 name, 1 category, 2 note; any other row does
        // nothing.
        switch (row) {
            case 0:       //item name
                editItemName();
                break;
            case 1:       //category name
                showCategoryDialog();
                break;
            case 2:
                editItemNote();
                break;

            default:

        }
    }

    public void onMoreCatagory_click(View view) {
        Log.d(logTag, "onMoreCatagory_click: ");
        Intent intent = new Intent(context, Activity_category.class);

        startActivity(intent);
    }

    //return data to previous activity
    public void saveItem() {
        // A category id of -1 means none was chosen; it is checked before the name, so its message
        // is shown first.
        if (item.category.id == -1l) {
            DialogUtil.showMessage(context, getString(R.string.MESSAGE), getString(R.string.category_empty)
            );
            return;
        }

        if (item.name.length() == 0) {
            DialogUtil.showMessage(context, getString(R.string.MESSAGE), getString(R.string.item_desc_empty)
            );
            return;
        }

        // These keys match the ones read in onCreate, so the caller can use the same keys to
        // unpack the result.
        Bundle bundle = new Bundle();
        bundle.putParcelable("ItemData", item);
        bundle.putBoolean("Add", isAdd);
        bundle.putInt("Index", itemIndex);

        Intent intent = new Intent();
        intent.putExtras(bundle);

        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.menu_done) {
            saveItem();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void onCategorySelected(int selection) {
        // -1 means the dialog closed with nothing selected, and the item keeps its category.
        if (selection == -1) return;
        // Loaded with the same query and ordering as showCategoryDialog so the dialog's
        // selectedIndex points into the same order.
        ArrayList categoryList = CategoryDao.loadCategories(context,
                "", "order by desc ASC", "", "");

        item.category = ((CategoryData) categoryList.get(selection)).copy();
        adapter.notifyDataSetChanged();
    }

    public void showCategoryDialog() {
        ArrayList categoryList = CategoryDao.loadCategories(context,
                "", "order by desc ASC", "", "");


        CategoryDialog categoryDialog = new CategoryDialog();
        // The current category id is passed so the dialog can start from the item's present
        // choice.
        categoryDialog.setup(context, this, getString(R.string.category), categoryList, item.category.id);
        categoryDialog.show();
        categoryDialog.setCallback(new DialogResultListener() {
            @Override
            public void onResult(String value, int id) {
                if (id == CategoryDialog.okCode) {
                    onCategorySelected(categoryDialog.selectedIndex);
                }
            }
        });
    }

    public void refreshCategoryName() {

        // Looks the name up again by id because the category may have been renamed in the screen
        // opened by onMoreCatagory_click.
        String categoryName = CategoryDao.getCategoryDesc(context, item.category.id);
        item.category.name = categoryName;

        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshCategoryName();
    }

    public void setItemName(String name) {
        // An empty name is ignored and the previous name is kept; setItemNote applies the same
        // rule to the note.
        if (name.length() == 0) return;
        item.name = name;
        adapter.notifyDataSetChanged();
    }

    public void setItemNote(String note) {
        if (note.length() == 0) return;
        item.note = note;
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_edit);

        if (!(DeviceUtil.getAndroidVersion(this) >= 7.0)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        bindViews();
        // Set first so the back button or any exit other than saveItem reports a cancel.
        setResult(Activity.RESULT_CANCELED);
        Intent intent = getIntent();
        Bundle bd = intent.getExtras();
        if (bd != null) {
            item = (ItemData) bd.getParcelable("ItemData");
            isAdd = bd.getBoolean("Add");
            itemIndex = bd.getInt("Index");
        }

        // The "Add" flag only picks the title here; it is also echoed back in saveItem.
        if (isAdd) {
            setTitle(getString(R.string.add_item));
        } else {
            setTitle(getString(R.string.edit_item));
        }


        adapter = new ItemEditAdapter(context, this, item);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.v("EECAL", "item pos=" + position);
                onRowClicked(position);
            }
        });

        // The picture is loaded into item.picture before it is shown in the header image.
        ItemTable.loadItemImage(context, item);
        itemImage.setImageBitmap(item.picture);
    }
}
