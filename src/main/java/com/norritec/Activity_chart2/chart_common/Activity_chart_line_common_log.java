/*
 * Its lifecycle matches the linear chart screen: onCreate binds the views, takes the entries and
 * chart settings from the intent extras and finishes when there are none, and onResume redraws.
 * showChart builds a new LineChartPanel on each call from freshly looked-up views and draws one
 * series. Both screens read the same two extra keys, so a caller can switch between them by
 * changing only the target class.
 */
package com.norritec.Activity_chart2.chart_common;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.LineChart;
import com.norritec.price_tracker.Myapp;
import com.norritec.price_tracker.R;

import app.chart.LineChartPanel;
import app.util.DeviceUtil;

import java.util.ArrayList;

/**
 * Full-screen line chart drawn with setupSingleSeries, fed like the linear one: entries under
 * "Entry", settings under "LinePropery".
 */
public class Activity_chart_line_common_log extends AppCompatActivity implements View.OnClickListener {
    Context context = this;
    LineChart chart;
    TextView chartTitleView;
    TextView yUnitView;
    TextView xUnitView;
    LinearLayout chartLayout;
    LinearLayout chartAllLayout;
    LinearLayout readingLayout;
    LinearLayout chartLayout1;

    TextView readingXView;
    TextView readingYView;

    final String tag = "EECAL";
    Myapp app;

    /**
     * Replaced in onCreate by the list under the "Entry" extra; propery is likewise replaced by
     * the "LinePropery" extra.
     */
    ArrayList entries = new ArrayList();
    ArrayList entryBuffer = new ArrayList();
    LinePropery propery = new LinePropery();

    public void initViews() {
        chartLayout = (LinearLayout) findViewById(R.id.ll_chart);
        chartAllLayout = (LinearLayout) findViewById(R.id.ll_chart_all);
        readingLayout = (LinearLayout) findViewById(R.id.ll_reading);
        chartLayout1 = (LinearLayout) findViewById(R.id.ll_chart1);
        chart = (LineChart) findViewById(R.id.linechart);
        chartTitleView = (TextView) findViewById(R.id.tv_chart_title);
        readingXView = (TextView) findViewById(R.id.tv_reading_x);
        readingYView = (TextView) findViewById(R.id.tv_reading_y);
        xUnitView = (TextView) findViewById(R.id.tv_x_unit);
        yUnitView = (TextView) findViewById(R.id.tv_y_unit);
    }

    /**
     * Looks every view up again into locals, with the unit views crossed over as marked, then
     * hands them to a new LineChartPanel on each call.
     */
    public void showChart() {
        LineChart chart;
        TextView chartTitleView, xUnitView, yUnitView, readingXView, readingYView;
        LinearLayout chartLayout, chartAllLayout, readingLayout;

        Log.d(tag, "show_chart_ex: ");
        chart = (LineChart) findViewById(R.id.linechart);
        chartTitleView = (TextView) findViewById(R.id.tv_chart_title);
        xUnitView = (TextView) findViewById(R.id.tv_y_unit);        //reversed
        yUnitView = (TextView) findViewById(R.id.tv_x_unit);        //reversed
        chartLayout = (LinearLayout) findViewById(R.id.ll_chart);
        chartAllLayout = (LinearLayout) findViewById(R.id.ll_chart_all);
        readingLayout = (LinearLayout) findViewById(R.id.ll_reading);
        readingXView = (TextView) findViewById(R.id.tv_reading_x);
        readingYView = (TextView) findViewById(R.id.tv_reading_y);

        //setup line chart
        LineChartPanel cp = new LineChartPanel(chart, chartTitleView, xUnitView, yUnitView,
                chartLayout, chartAllLayout, readingLayout,
                readingXView, readingYView);
        // Always drawn through setupSingleSeries, whatever propery.logScale holds; no second or
        // third data set is passed.
        cp.setupSingleSeries(context, this, entries, propery);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle bundle;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart_line_common_log);

        // lock to portrait on screens smaller than 7 inches
        if (!(DeviceUtil.getScreenInches(this) >= 7)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        app = (Myapp) getApplication();


        setTitle(getString(R.string.chart));

        initViews();
        bundle = getIntent().getExtras();
        if (bundle != null) {
            // Reads the same two keys as the linear chart screen, so one caller's bundle fits
            // either activity.
            entries = bundle.getParcelableArrayList("Entry");
            propery = bundle.getParcelable("LinePropery");
        } else {
            Log.e(tag, "Activity_chart_line_common : bundle = null");
            // Calling finish() in onCreate stops the activity before onResume, so showChart is
            // never reached without extras.
            finish();
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onResume() {
        // Each resume rebuilds the chart from entries and propery, so returning to the screen
        // redraws it.
        super.onResume();
        showChart();
    }
}
