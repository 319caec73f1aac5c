/*
 * Plots the intent's entries together with a second list of points, regressionData, on a
 * CombinedChart. onCreate inflates the layout, binds the views and reads three extras: the
 * entries, the line property and the regression points. onResume calls show_chart, which wraps the
 * views in a CombinedChartRenderer and passes all three values to its draw method. This activity
 * extends AppCompatActivity directly, whereas the two line-chart activities extend MyLangCompat.
 */
package com.norritec.common_chart;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.Entry;
import com.norritec.Activity_chart2.chart_common.LinePropery;
import com.norritec.price_tracker.Myapp;
import com.norritec.price_tracker.R;

import chart.CombinedChartRenderer;
import app.util.DeviceUtil;

import java.util.ArrayList;

public class Activity_chart_scatter_line_combine extends AppCompatActivity implements View.OnClickListener {
    Myapp app;
    final String logTag = "EECAL";

    Context context = this;
    CombinedChart combinedChart;
    TextView readingX, readingY, chartTitle, xUnit, yUnit;
    LinearLayout chartAllLayout, chartLayout;
    ArrayList<Entry> entries = new ArrayList<Entry>();
    ArrayList<Entry> spareEntries = new ArrayList<Entry>();
    LinePropery lineProperty = new LinePropery();
    /**
     * Filled from the intent extras in onCreate and handed to the renderer as the last argument of
     * draw, next to the plotted entries; it starts out as an empty list.
     */
    ArrayList<Entry> regressionData = new ArrayList<Entry>();


    public Activity_chart_scatter_line_combine() {
    }

    public void bindViews() {
        chartLayout = findViewById(R.id.ll_chart);
        chartAllLayout = findViewById(R.id.ll_chart_all);
        combinedChart = (CombinedChart) findViewById(R.id.combineChart);

        chartTitle = (TextView) findViewById(R.id.tv_chart_title);
        xUnit = (TextView) findViewById(R.id.tv_x_unit);
        yUnit = (TextView) findViewById(R.id.tv_y_unit);
        readingX = (TextView) findViewById(R.id.tv_reading_x);
        readingY = (TextView) findViewById(R.id.tv_reading_y);
    }

    /**
     * Re-resolves every view by id and creates a new renderer on each call, so repeated resumes
     * redraw the chart from the current field values.
     */
    public void show_chart() {
        Log.d(logTag, "show_chart_ex: ");
        CombinedChart mChart = (CombinedChart) findViewById(R.id.combineChart);
        TextView tvTitle = (TextView) findViewById(R.id.tv_chart_title);
        TextView tvYunit = (TextView) findViewById(R.id.tv_y_unit);
        TextView tvXunit = (TextView) findViewById(R.id.tv_x_unit);
        LinearLayout L1 = findViewById(R.id.ll_chart);
        LinearLayout LAll = findViewById(R.id.ll_chart_all);
        LinearLayout L3 = findViewById(R.id.ll_reading);
        TextView tvReadingX = (TextView) findViewById(R.id.tv_reading_x);
        TextView tvReadingY = (TextView) findViewById(R.id.tv_reading_y);
        CombinedChartRenderer cr = new CombinedChartRenderer(mChart, tvTitle, tvYunit, tvXunit,
                L1, LAll, L3, tvReadingX, tvReadingY);
        // The activity is passed as both of the first two arguments, followed by the entries, the
        // line property and the regression points read in onCreate.
        cr.draw(this, this, entries, lineProperty, regressionData);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart_scatter_line_combine);
        // On versions below 7.0, as reported by DeviceUtil.getAndroidVersion, the screen is held
        // in portrait; otherwise nothing is changed.
        if (DeviceUtil.getAndroidVersion(this) >= 7.0) {

        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        app = (Myapp) getApplication();
        setTitle(getString(R.string.chart));
        bindViews();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            entries = bundle.getParcelableArrayList("Entry");
            lineProperty = (LinePropery) bundle.getParcelable("LinePropery");
            // The key is spelled "regresssionLineData", with three s's, and the sender must use
            // the identical spelling for the regression points to arrive.
            regressionData = bundle.getParcelableArrayList("regresssionLineData");
        } else {
            Log.e(logTag, "Activity_chart_line_common : bundle = null");
            // finish() here stops the activity before onResume, so draw is never called when the
            // intent carried no extras.
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        show_chart();
    }

    @Override
    public void onClick(View v) {

    }
}
