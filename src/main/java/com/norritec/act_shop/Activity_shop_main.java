/*
 * Manages a list of shops stored through ShopTable and shown in a ListView through ShopAdapter. A
 * tap opens a text dialog to rename the shop, a long press asks before deleting it, and the add
 * menu item opens an empty text dialog for a new name. Each successful add, rename or delete
 * writes through ShopTable and then calls reloadShops, which re-reads the table and hands the new
 * list to the adapter, so list positions keep matching the rows on screen. The screen returns
 * RESULT_CANCELED unless it is left with the back key, which returns RESULT_OK.
 */
package com.norritec.act_shop;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norritec.data.ShopData;
import com.norritec.price_tracker.MyLangCompat;
import com.norritec.price_tracker.R;

import app.database.ShopTable;
import app.dialogs.DialogResultListener;
import app.dialogs.GenericTextDialog;
import app.dialogs.IconMessageDialog;
import app.util.DeviceUtil;
import app.util.DialogUtil;

import shoplist.ShopAdapter;

import java.util.ArrayList;

public class Activity_shop_main extends MyLangCompat {
    Context context = this;
    String logTag = "EECAL";
    ListView listView;
    ShopAdapter shopAdapter;
    /**
     * Holds the rows that the adapter shows, indexed by list position. It starts empty, so the
     * adapter created in onCreate shows nothing until onResume calls reloadShops.
     */
    ArrayList shopList=new ArrayList();

    private void initListView() {
        listView=(ListView)findViewById(R.id.lv);
    }
    public void addShop(String shop_name)
    {
        // A null or empty name is ignored and nothing is saved.
        if (shop_name==null || shop_name.length()==0) return;
        // Double quotes become underscores, so "Main" Street is stored as _Main_ Street.
        shop_name = shop_name.replaceAll("\"", "_");   //no " allowed
        ShopData s1 = new ShopData(shop_name);
        ShopTable.saveShop(context,s1);
        reloadShops();
    }

    public void confirmDelete(int position)
    {
        // The position is only valid because shopList is the same list the adapter was last given
        // in reloadShops.
        ShopData s = (ShopData) shopList.get(position);

        String msg_str = getString(R.string.DELETE_FILE) + "\r\n\r\n" + s.description;
        IconMessageDialog dlg = new IconMessageDialog();
        dlg.initConfirm(context, this, getString(R.string.MESSAGE), msg_str, getString(R.string.OK), getString(R.string.CANCEL), R.drawable.ic_info_black_24dp);
        dlg.show();
        // The deletion runs only for the positive button, using the position captured at the time
        // of the long press.
        dlg.setListener(new DialogResultListener() {
            @Override
            public void onResult(String result, int value) {
                if (value == IconMessageDialog.BUTTON_POSITIVE) {
                    removeShop(position);
                }
            }
        });
    }
    public void editShop(int position)
    {
        ShopData shop = (ShopData)shopList.get(position);
        GenericTextDialog dialog = new GenericTextDialog();
        dialog.setup(context, this, getString(R.string.edit), shop.description);
        dialog.show();
        dialog.setCallback(new DialogResultListener() {
            @Override
            public void onResult(String result, int value) {
                if (value == GenericTextDialog.okCode) {
                    // This check rejects only an empty name. A name made only of spaces passes
                    // here and is then rejected by the trim check in renameShop.
                    if (dialog.text.length() != 0) {
                        renameShop(dialog.text, position);
                    }
                }
            }
        });
    }

    public void removeShop(int position)
    {
        ShopData shop = (ShopData)shopList.get(position);
        boolean result = ShopTable.deleteShop(context,shop);
        // When the delete fails, the list is neither reloaded nor changed.
        if(result)
        {
            DialogUtil.showMessage(context,getString(R.string.MESSAGE),getString(R.string.PLACE_DELETED));
            reloadShops();
        }
        else
        {
            DialogUtil.showMessage(context,getString(R.string.MESSAGE),getString(R.string.PLACE_DELETE_FAIL));
        }
    }

    public void closeWithResult()
    {
        Intent returnIntent = new Intent();
        // Replaces the RESULT_CANCELED that onCreate set.
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    public void renameShop(String new_text,int position)
    {
        ShopData shop = (ShopData)shopList.get(position);
        // Only names made entirely of whitespace are rejected. Otherwise the untrimmed text is
        // stored, apart from the quote replacement.
        if (new_text.trim().length() == 0) return;
        new_text = new_text.replaceAll("\"","_");
        shop.description = new_text;
        // The shop object is changed in place before it is saved. The reload that follows then
        // replaces the whole list from the table.
        shopList.set(position,shop);
        ShopTable.updateShop(context,shop);
        reloadShops();
    }

    public void showAddDialog()
    {
        GenericTextDialog gen_dialog = new GenericTextDialog();
        gen_dialog.setup(context, this, getString(R.string.add), "");
        gen_dialog.show();
        gen_dialog.setCallback(new DialogResultListener() {
            @Override
            public void onResult(String result, int value) {
                if (value == GenericTextDialog.okCode) {
                    if (gen_dialog.text.length() != 0) {
                        addShop(gen_dialog.text);
                    }
                }
            }
        });
    }

    public void reloadShops()
    {
        // Replaces shopList with a fresh read sorted ascending on desc, then points the adapter at
        // that same list so positions stay aligned.
        shopList = ShopTable.readShops(context, "", "order by desc ASC ", "", "");
        shopAdapter.setItems(shopList);
        shopAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        final int action = event.getAction();
        if (action == KeyEvent.ACTION_DOWN)
        {
            int keyCode = event.getKeyCode();
            // On key-down, back finishes with RESULT_OK instead of the default handling. Key-up
            // events and all other keys go to super.
            if (keyCode == KeyEvent.KEYCODE_BACK)
            {
                closeWithResult();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_main);
        // Below Android 7.0 the screen is locked to portrait.
        if (!(DeviceUtil.getAndroidVersion(this) >= 7.0))
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setTitle( getString(R.string.shop));
        initListView();
        // This is the default result until closeWithResult replaces it.
        setResult(RESULT_CANCELED);
        shopAdapter = new ShopAdapter(context,this, shopList);
        listView.setAdapter(shopAdapter);


        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Log.v(logTag, "long press position=" + position);
                confirmDelete(position);
                return true;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.v("EECAL","item pos="+ position);
                editShop(position);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity_shop_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_add)
        {
            showAddDialog();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the first one after onCreate, which fills the list for
        // the first time.
        reloadShops();
    }
}
