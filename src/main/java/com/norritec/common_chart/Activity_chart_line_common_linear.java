/*
 * Shows a line chart of the entries handed over by the launching intent. onCreate inflates the
 * layout, binds the chart and text views, and reads the entry list and the line property from the
 * intent extras. onResume then calls show_chart. show_chart wraps the views in a LineChartPanel
 * and passes it the entries and line property through setupMultiSeries, with the two other series
 * arguments set to null. Because show_chart runs on every resume, the chart is rebuilt each time
 * the activity returns to the foreground, always from whatever entries and lineProperty held after
 * onCreate.
 */
package com.norritec.common_chart;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.norritec.Activity_chart2.chart_common.LinePropery;
import com.norritec.price_tracker.MyLangCompat;
import com.norritec.price_tracker.Myapp;
import com.norritec.price_tracker.R;

import app.chart.LineChartPanel;
import app.util.DeviceUtil;

import java.util.ArrayList;

public class Activity_chart_line_common_linear extends MyLangCompat implements View.OnClickListener {
    Myapp app;
    final String logTag = "EECAL";

    Context context = this;
    LineChart lineChart;
    TextView readingX, readingY, chartTitle, xUnit, yUnit;
    LinearLayout chartAllLayout, chartLayout;
    ArrayList<Entry> entries = new ArrayList<Entry>();
    ArrayList<Entry> spareEntries = new ArrayList<Entry>();
    LinePropery lineProperty = new LinePropery();

    public Activity_chart_line_common_linear() {
    }

    public void bindViews() {
        chartLayout = findViewById(R.id.ll_chart);
        chartAllLayout = findViewById(R.id.ll_chart_all);
        lineChart = (LineChart) findViewById(R.id.linechart);
        chartTitle = (TextView) findViewById(R.id.tv_chart_title);
        xUnit = (TextView) findViewById(R.id.tv_x_unit);
        yUnit = (TextView) findViewById(R.id.tv_y_unit);
        readingX = (TextView) findViewById(R.id.tv_reading_x);
        readingY = (TextView) findViewById(R.id.tv_reading_y);
    }

    /**
     * Looks every view up again by id instead of reusing the fields filled in bindViews, so it
     * does not depend on bindViews having run; both sets point at the same views of the inflated
     * layout.
     */
    public void show_chart() {
        Log.d(logTag, "show_chart_ex: ");
        LineChart lineChart1 = (LineChart) findViewById(R.id.linechart);
        TextView tvTitle = (TextView) findViewById(R.id.tv_chart_title);
        TextView tvYunit = (TextView) findViewById(R.id.tv_y_unit);
        TextView tvXunit = (TextView) findViewById(R.id.tv_x_unit);
        LinearLayout L1 = findViewById(R.id.ll_chart);
        LinearLayout LAll = findViewById(R.id.ll_chart_all);
        LinearLayout L3 = findViewById(R.id.ll_reading);
        TextView tvLinearReadingX = (TextView) findViewById(R.id.tv_reading_x);
        TextView tvLinearReadingY = (TextView) findViewById(R.id.tv_reading_y);
        LineChartPanel lr = new LineChartPanel(lineChart1, tvTitle, tvYunit, tvXunit,
                L1, LAll, L3, tvLinearReadingX, tvLinearReadingY);
        lr.setupMultiSeries(context, this, entries, null, null, lineProperty);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart_line_common_linear);
        // The screen is locked to portrait only when DeviceUtil.getAndroidVersion reports a value
        // below 7.0; on newer versions the orientation is left unchanged.
        if (DeviceUtil.getAndroidVersion(this) >= 7.0) {

        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        app = (Myapp) getApplication();
        setTitle(getString(R.string.chart));
        bindViews();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The keys "Entry" and "LinePropery" must match the ones the sender used, and the
            // values read here replace the empty defaults the fields were initialised with.
            entries = bundle.getParcelableArrayList("Entry");
            lineProperty = (LinePropery) bundle.getParcelable("LinePropery");
        } else {
            Log.e(logTag, "Activity_chart_line_common : bundle = null");
            // Calling finish() inside onCreate ends the activity without it reaching onResume, so
            // show_chart is not run when there are no extras.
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
