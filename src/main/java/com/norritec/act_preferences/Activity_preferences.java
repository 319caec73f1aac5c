/*
 * Settings screen whose rows come from PreferenceAdapter, which reads a PreferenceData. Row 0
 * opens the language picker and row 1 opens a decimal-digits dialog. The dialog's choice is
 * written into pf, saved and redrawn at once, and pf is saved again when the activity is
 * destroyed. After the language picker returns, this screen restarts itself so its texts reload in
 * the new locale.
 */
package com.norritec.act_preferences;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norritec.act_lang.Activity_lang;
import com.norritec.price_tracker.MyLangCompat;
import com.norritec.price_tracker.Myapp;
import com.norritec.price_tracker.R;

import app.dialogs.DialogResultListener;
import app.util.DeviceUtil;
import preference.DecimalPickerDialog;
import preference.PreferenceAdapter;

public class Activity_preferences extends MyLangCompat {
    /**
     * Request code used to recognise the language picker's return in onActivityResult.
     */
    final int requestcode_lang = 1000;

    Context context = this;
    PreferenceData pf;
    PreferenceAdapter adapter;
    ListView listView;
    Myapp myapp;

    public void BindViews() {
        listView = (ListView) findViewById(R.id.lv);
    }

    /**
     * Example: picking 2 sets pf.dp to 2, saves it, and the redrawn row shows "2" through
     * getValueText.
     */
    public void onDecimalSelected(int dp) {
        pf.dp = dp;
        pf.save(context);
        adapter.notifyDataSetChanged();
    }

    public void onItemSelected(int position) {
        // Positions follow PreferenceData.getTitle: 0 is language and 1 is decimal digits; any
        // other position does nothing.
        switch (position) {
            case 0:
                OpenLanguageActivity();
                break;
            case 1: {
                ShowDecimalPickerDialog();
                break;
            }
        }
    }

    public void ShowDecimalPickerDialog() {
        DecimalPickerDialog dialog = new DecimalPickerDialog();
        dialog.setup(context, this, getString(R.string.decimal_digits), pf.dp);
        dialog.show();
        // The listener ignores results whose id is not REQUEST_DECIMAL and reads the chosen number
        // from dialog.selected_value, not from the result string.
        dialog.setResultListener(new DialogResultListener() {
            @Override
            public void onResult(String result, int id) {
                if (id == DecimalPickerDialog.REQUEST_DECIMAL) {
                    onDecimalSelected(dialog.selected_value);
                }
            }
        });
    }

    public void OpenLanguageActivity() {
        Intent i = new Intent(context, Activity_lang.class);
        startActivityForResult(i, requestcode_lang);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferences);
        if (!(DeviceUtil.getScreenInches(Activity_preferences.this) >= 7.0)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);    // phone only. force portrait mode
        }
        // Callers get RESULT_CANCELED; nothing in this class sets any other result.
        setResult(RESULT_CANCELED);

        myapp = (Myapp) getApplication();
        BindViews();

        setTitle(R.string.preference);
        pf = new PreferenceData(context);
        adapter = new PreferenceAdapter(context, pf);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemSelected(position);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shouldSave always returns true, so this write happens on every destroy.
        pf.save(context);
    }

    public void OnCheckBox_Click(View view) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so even backing out of the language picker restarts the
        // screen. finish followed by startActivity with the same intent re-creates it under the
        // current locale.
        if (requestCode == requestcode_lang) {
            // restart to apply the new language
            finish();
            startActivity(this.getIntent());
        }
    }
}
