/*
 * Lists FAQ topics and opens the chosen one as a language-specific HTML page in Activity_webview.
 * onCreate fills faqList with a single item and binds it to a FaqAdapter. When the launching
 * intent gives a valid EXTRA_SPECIFY_POS, onCreate opens that item straight away and finishes, so
 * the list is never shown. The result is set to RESULT_CANCELED up front and never changed.
 */
package com.norritec.Activity_faq;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norritec.common.Activity_webview;
import com.norritec.act_lang.LanguageOption;
import com.norritec.price_tracker.MyLangCompat;
import com.norritec.price_tracker.Myapp;
import com.norritec.price_tracker.R;

import app.util.DeviceUtil;

import faq.FaqAdapter;
import faq.FaqItem;

import java.util.ArrayList;

public class Activity_faq_ex extends MyLangCompat {
    /**
     * Extra key holding an index into faqList to open directly.
     */
    public static String EXTRA_SPECIFY_POS = "FAQ_SPECIFY_POS";
    /**
     * Passed as the type of each FaqItem built in loadFaqItems.
     */
    public static int faqType=0;
    Context context = this;
    ListView listView;
    FaqAdapter adapter;
    Myapp app;
    ArrayList faqList = new ArrayList();
    int selectedPos = -1;        //selectedPos=-1 no selection , selectedPos >=0 auto select next activity
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq_ex);

        double ver = DeviceUtil.getAndroidVersion(this);
        if (!(ver >= 7.0))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//lock portrait


        app = (Myapp) this.getApplication();

        setResult(RESULT_CANCELED);

        initListView();
        setTitle(getString(R.string.faq));

        loadFaqItems();
        adapter = new FaqAdapter(context, 0, faqList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openFaqItem(position);
            }
        });

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing key reads as -1, so extras without this key show the list.
            selectedPos = extras.getInt(EXTRA_SPECIFY_POS, -1);   //check if position is specified in extra.
        }

        // With one item only index 0 passes; anything else, including the default -1, leaves the
        // list on screen.
        if ((selectedPos>=0) && (selectedPos<faqList.size())) {
            openSelectedAndFinish();
        }
    }

    public void initListView() {
        listView = (ListView) findViewById(R.id.lv);
    }

    public void loadFaqItems() {
        faqList.add (new FaqItem( getString(R.string.how_to_use), "faq/faq_how_to_use/faq_how_to_use_", faqType ));
    }

    public void openFaqItem(int position) {
        FaqItem item = (FaqItem) faqList.get(position);
        String lang= LanguageOption.getLanguageTag(context, this);
        // The page path is the item's prefix, the language tag and .htm, so a tag of en would give
        // faq/faq_how_to_use/faq_how_to_use_en.htm.
        String faq_path = item.pathPrefix + lang + ".htm";

        Bundle bundle = new Bundle();
        bundle.putString("html", faq_path);
        bundle.putString("Title", getString(R.string.faq));
        Intent intent = new Intent(context, Activity_webview.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void openSelectedAndFinish() {
        openFaqItem(selectedPos);
        // finish runs right after startActivity, so going back from the page skips this list.
        finish();
    }
}
