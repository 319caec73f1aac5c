/*
 * Shows the price records of one item, taken from the "item" parcelable extra, as text rows,
 * newest first. reloadHistory refills two parallel lists, histories and rows, so a clicked
 * position maps straight to its record. It runs on every resume and after each insert, update or
 * delete. Adding and correcting follow the same path: the shop picker opens the price dialog,
 * which writes the record through HistoryDao.
 */
package com.norritec.act_history;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.norritec.act_preferences.PreferenceData;
import com.norritec.data.HistoryData;
import com.norritec.data.ItemData;
import com.norritec.data.ShopData;
import com.norritec.price_tracker.MyLangCompat;
import com.norritec.price_tracker.R;

import app.database.HistoryDao;
import app.database.ShopTable;
import app.util.NumberParser;

import java.util.ArrayList;

/**
 * Lists the price records of the item passed in the "item" extra, newest first. The add button
 * records a price, a tap corrects a record and a long press deletes it.
 */
public class Activity_history_main extends MyLangCompat {
    Context context = this;
    ItemData item;
    ListView listView;
    /**
     * Index-aligned with rows: entry i of each list describes the same record.
     */
    ArrayList<HistoryData> histories = new ArrayList<>();
    ArrayList<ShopData> shops = new ArrayList<>();
    /**
     * The ArrayAdapter shows this list object, so it is cleared and refilled in place, never
     * replaced.
     */
    ArrayList<String> rows = new ArrayList<>();
    ArrayAdapter<String> adapter;

    public void reloadHistory() {
        // The decimal digits are read from the preferences on each reload, so a changed setting
        // shows on the next resume.
        int digits = new PreferenceData(context).getDecimalDigits();
        shops = ShopTable.readShops(context, "", "", "order by desc ASC", "");
        histories.clear();
        rows.clear();
        // All records are read and then filtered here by itemId; the query only fixes the
        // newest-first order.
        for (HistoryData h : HistoryDao.loadHistory(context, "", "", "order by history.datetime_ms DESC", "")) {
            if (h.itemId == item.id) {
                histories.add(h);
                rows.add(h.getRowText(context, digits));
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Picks the shop of a new or corrected record; the record's own shop is ticked. The record
     * takes the chosen shop only when its price dialog is confirmed.
     */
    public void showShopDialog(final HistoryData history) {
        String[] names = new String[shops.size()];
        // -1 leaves no shop ticked, for example when the record's shop is not among the loaded
        // shops.
        int checked = -1;
        for (int i = 0; i < shops.size(); i++) {
            names[i] = shops.get(i).description;
            if (shops.get(i).id == history.shop.id) checked = i;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.shop)
                .setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Picking a shop closes the list at once and moves on to the price; shops
                        // is read at the same index as names.
                        dialog.dismiss();
                        showPriceDialog(history, shops.get(which));
                    }
                })
                .setNegativeButton(R.string.CANCEL, null)
                .show();
    }

    /**
     * Asks for the price; a record without an id is inserted, otherwise it is updated. A corrected
     * record whose shown price is left as it is keeps its stored price.
     */
    public void showPriceDialog(final HistoryData history, final ShopData shop) {
        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // A new record starts with an empty field; an existing one shows its price rounded to the
        // preferred number of digits.
        final String shown = (history.id == -1) ? "" : history.formatPrice(context, new PreferenceData(context).getDecimalDigits());
        input.setText(shown);
        new AlertDialog.Builder(this)
                .setTitle(R.string.price)
                .setView(input)
                .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = input.getText().toString();
                        // Reusing the stored price keeps rounding from losing it. With 1.2345
                        // stored and 2 digits, the field shows "1.23", and OK without edits keeps
                        // 1.2345 rather than saving 1.23.
                        double price = (history.id != -1 && text.equals(shown)) ? history.price
                                : NumberParser.parseDoubleOrDefault(text, Double.NaN);
                        // Text that won't parse closes the dialog with nothing saved.
                        if (Double.isNaN(price)) return;
                        // The record is changed in memory before it is written; reloadHistory then
                        // rebuilds both lists from the database.
                        history.price = price;
                        history.shop = shop;
                        // An id of -1 takes the insert path; any other id updates that stored
                        // record.
                        if (history.id == -1) {
                            HistoryDao.insertHistory(context, history);
                        } else {
                            HistoryDao.updateHistory(context, history);
                        }
                        reloadHistory();
                    }
                })
                .setNegativeButton(R.string.CANCEL, null)
                .show();
    }

    public void confirmDelete(final HistoryData history, String rowText) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.MESSAGE)
                .setMessage(getString(R.string.DELETE_FILE) + "\r\n\r\n" + rowText)
                .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HistoryDao.deleteHistory(context, history);
                        reloadHistory();
                    }
                })
                .setNegativeButton(R.string.CANCEL, null)
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_main);
        setTitle(getString(R.string.history));
        // The extra must be present: reloadHistory reads item.id on the first resume.
        item = getIntent().getParcelableExtra("item");

        listView = findViewById(R.id.lv);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showShopDialog(histories.get(position));
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                confirmDelete(histories.get(position), rows.get(position));
                // Consumes the long press, so no tap follows it.
                return true;
            }
        });
        findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only itemId is set here; the shop and price come from the two dialogs.
                HistoryData history = new HistoryData();
                history.itemId = item.id;
                showShopDialog(history);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        reloadHistory();
    }
}
