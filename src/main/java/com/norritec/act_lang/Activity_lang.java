/*
 * Shows a one-choice list of languages built by LanguageOption and pre-selects the index that
 * LangPrefData has stored. Tapping a row only moves the selected flag inside the shared item list
 * and redraws it; nothing is saved yet. Choosing the done menu action saves the flagged index,
 * turns it into a Locale and passes that to LanguagePrefs.applyLocale, then closes the screen.
 * onCreate must run before menu_done, because it creates item, adapter, pr and languagePrefs.
 */
package com.norritec.act_lang;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norritec.price_tracker.MyLangCompat;
import com.norritec.price_tracker.Myapp;
import com.norritec.price_tracker.R;

import app.util.DeviceUtil;
import app.util.LanguagePrefs;
import adapter.LanguageAdapter;

import java.util.ArrayList;
import java.util.Locale;

public class Activity_lang extends MyLangCompat {
    final String TAG="EECAL";
    ListView lv;
    /**
     * Raw list of LanguageOption rows that the adapter also displays, so any change to a row's
     * flag shows after notifyDataSetChanged.
     */
    ArrayList item;
    Context context=this;
    LangPrefData pr;
    Myapp myapp;
    LanguagePrefs languagePrefs;
    LanguageAdapter adapter;


    public void BindViews() {
        lv = (ListView) findViewById(R.id.lv);
    }

    /**
     * Clears every flag first and then sets the tapped row, so at most one row is selected at a
     * time; example: tapping position 3 after 1 leaves only French flagged.
     */
    public void item_click_listener(int position) {
        LanguageOption.clear_selection(item);
        LanguageOption obj = (LanguageOption) item.get(position);
        obj.selected = true;
        item.set(position, obj);
        adapter.notifyDataSetChanged();
    }

    /**
     * getLocale reads the index through a new LangPrefData rather than from item, so the choice
     * is saved before the locale is looked up.
     */
    public void menu_done() {
        // If no row is flagged, get_selected_idx returns 0, so the system-language option is
        // saved.
        pr.locale_idx = LanguageOption.get_selected_idx(item);
        pr.Save_Preference(context);
        Log.d(TAG, "Activity_lang : menu_done : locale_idx = " + pr.locale_idx);

        Locale l = LanguageOption.getLocale(context, this);
        Log.d(TAG, "menu_done: locale=" + l.getLanguage() + "," + l.getCountry());

        // Only the language and country of the resolved locale are passed on; for Chinese they are
        // "zh" with "tw" or "cn".
        languagePrefs.applyLocale(l.getLanguage(), l.getCountry());
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lang);
        // The 7-inch threshold decides the orientation; larger screens keep the default behaviour.
        if (!(DeviceUtil.getScreenInches(Activity_lang.this) >= 7.0)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);    // phone only. force portrait mode
        }
        BindViews();
        myapp = (Myapp) getApplication();

        setTitle(getString(R.string.language));

        // The list must exist before the adapter and before set_selected_idx, since both work on
        // this same object.
        item = LanguageOption.create_language_list(context);
        adapter = new LanguageAdapter(context, item);
        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                item_click_listener(position);
            }
        });

        pr = new LangPrefData(context);
        // A stored index outside 0..8 flags no row, and saving without a tap would then store 0.
        LanguageOption.set_selected_idx(item, pr.Get_Language_Index());
        Log.d(TAG, "onCreate: lang_idx=" + pr.Get_Language_Index());

        languagePrefs = new LanguagePrefs(context);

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

        // Only the done item is handled here; every other id goes to the superclass.
        if (id == R.id.menu_done) {
            menu_done();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
