/*
 * Lists the bundled open-source license pages and opens the tapped one in Activity_html.
 * setup_array fills the license list once in onCreate, before the adapter is attached. The tapped
 * position indexes straight into that list to pick the LicenseItem to hand over.
 */
package com.norritec.act_opensource;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norritec.common.Activity_html;
import com.norritec.price_tracker.MyLangCompat;
import com.norritec.price_tracker.R;

import app.util.DeviceUtil;

import java.util.ArrayList;

public class Activity_opensource extends MyLangCompat {
    final String TAG="EECAL";
    ListView lv;
    LicenseAdapter adapter;
    Context context=this;
    ArrayList license=new ArrayList();


    public void BindViews()
    {
        lv=(ListView)findViewById(R.id.lv);
    }

    /**
     * Passes the title and the page path under the keys "TITLE", "ASSET_HTML" and
     * "ASSET_HTML_DARK". The dark key gets the same path as the light one, so both themes show one
     * file.
     */
    public void item_click_listener(int position)
    {
        LicenseItem obj=(LicenseItem) license.get(position);
        Bundle bundle=new Bundle();
        bundle.putString("TITLE",obj.title);
        bundle.putString("ASSET_HTML",obj.asset_html);
        bundle.putString("ASSET_HTML_DARK",obj.asset_html);

        Intent i=new Intent(context, Activity_html.class);
        i.putExtras(bundle);
        startActivity(i);

    }

    public void setup_array()
    {
        Log.d(TAG, "setup_array: ");
        // The second argument is stored as asset_html and passed to Activity_html; the order of
        // the add calls is the order shown on screen.
        license.add( new LicenseItem("MPAndroidChart", "open_lic/mpandroidchart.htm" ) );
        license.add(new LicenseItem( "Android-Image-Cropper", "open_lic/cropper.htm" ));


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opensource);
        if (!(DeviceUtil.getScreenInches(Activity_opensource.this) >= 7.0)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);    // phone only. force portrait mode
        }
        BindViews();
        // A literal rather than a string resource, so this title stays in English whatever locale
        // the app applies.
        setTitle( "Open source licenses");
        setup_array();

        adapter=new LicenseAdapter(context,license);
        lv.setAdapter( adapter);
        lv.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                item_click_listener(position);
            }
        });

    }
}
