/*
 * Shows a read-only list that WhatsNewLoader builds once in onCreate, displayed through
 * WhatsNewAdapter in a ListView. Item taps are forwarded to onItemChosen and clicks go to onClick,
 * but both methods have empty bodies, so neither has any effect.
 */
package com.norritec.act_whatsnew;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norritec.price_tracker.MyLangCompat;
import com.norritec.price_tracker.R;

import app.util.DeviceUtil;

import whatsnew.WhatsNewAdapter;
import whatsnew.WhatsNewLoader;

import java.util.ArrayList;
import java.util.List;

public class Activity_whatsnew extends MyLangCompat implements View.OnClickListener {
    Context context = this;
    final String logTag = "EECAL";

    ListView listView;
    List items = new ArrayList<>();
    WhatsNewAdapter adapter;

    public void initListView() {
        listView = (ListView) findViewById(R.id.lv);
    }

    public void onItemChosen(int position)
    {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsnew);
        // Below Android 7.0 the screen is locked to portrait.
        if (!(DeviceUtil.getAndroidVersion(this) >= 7.0)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        initListView();
        setTitle(getString(R.string.whatsnew));
        // The loader's list replaces the empty initial list before the adapter is built, so the
        // adapter only ever sees the loaded items.
        items = WhatsNewLoader.load(context);

        adapter = new WhatsNewAdapter(context, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                onItemChosen(i);
            }
        });
    }
}
