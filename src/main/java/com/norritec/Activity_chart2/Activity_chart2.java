/*
 * Shows one item's price history for a chosen shop as a line chart, with max, average and min
 * readings. onCreate binds the views, reads the item from the "item" extra and fills the shop
 * spinner with the shops that have history for that item. onResume refills the spinner and loads
 * history for the selected shop. Each load replaces histories, refreshes the readings and redraws
 * the chart, where a record's list index is its x value and getHistoryLabel turns that index back
 * into a date. The shops and shopNames lists share positions with the spinner, so a spinner
 * position indexes straight into shops.
 */
package com.norritec.Activity_chart2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.norritec.Activity_chart2.chart_common.Aaxis_Prop;
import com.norritec.Activity_chart2.chart_common.LinePropery;
import com.norritec.act_history.Activity_history_main;
import com.norritec.act_preferences.PreferenceData;
import com.norritec.data.HistoryData;
import com.norritec.data.ItemData;
import com.norritec.data.ShopData;
import com.norritec.price_tracker.MyLangCompat;
import com.norritec.price_tracker.Myapp;
import com.norritec.price_tracker.R;

import java.util.ArrayList;

import app.chart.LineChartPanel;
import app.database.HistoryDao;
import app.database.DatabaseSetup;
import app.database.ItemTable;
import stats.PriceStatistics;
import app.util.DeviceUtil;

public class Activity_chart2 extends MyLangCompat {
    Context context = this;
    LineChart chart;
    TextView chartTitleView;
    TextView yUnitView;
    TextView xUnitView;
    LinearLayout chartLayout;
    LinearLayout chartAllLayout;
    LinearLayout readingLayout;
    TextView readingXView;
    TextView readingYView;
    /**
     * Shops with history for the current item, in spinner order; shopNames holds their
     * descriptions at the same positions.
     */
    ArrayList shops;
    ArrayList shopNames;
    ItemData item;
    /**
     * HistoryData records for the selected shop; each load replaces this list, and its indices are
     * the chart's x values.
     */
    ArrayList histories;
    Spinner shopSpinner;
    TextView itemNameView;
    TextView maxView;
    TextView avgView;
    TextView minView;
    ImageView itemImageView;
    final String tag = "EECAL";
    Myapp app;

    /**
     * Must run after setContentView and before any method that uses these fields; it also gives
     * the three lists empty starting values so size checks work before the first load.
     */
    private void initViews() {
        shops = new ArrayList();
        shopNames = new ArrayList();
        histories = new ArrayList();
        shopSpinner = findViewById(R.id.spinner_shop);
        itemNameView = findViewById(R.id.tv_item);
        itemImageView = findViewById(R.id.iv_item);
        maxView = findViewById(R.id.tv_max);
        avgView = findViewById(R.id.tv_avg);
        minView = findViewById(R.id.tv_min);
        chart = (LineChart) findViewById(R.id.linechart1);
        chartTitleView = (TextView) findViewById(R.id.tv_chart_title1);
        yUnitView = (TextView) findViewById(R.id.tv_y_unit1);
        xUnitView = (TextView) findViewById(R.id.tv_x_unit1);
        chartLayout = (LinearLayout) findViewById(R.id.ll_chart1);
        chartAllLayout = (LinearLayout) findViewById(R.id.ll_chart_all1);
        readingLayout = (LinearLayout) findViewById(R.id.ll_reading1);
        readingXView = (TextView) findViewById(R.id.tv_reading1_x);
        readingYView = (TextView) findViewById(R.id.tv_reading1_y);
    }

    public void showChart() {
        ArrayList<Entry> curve0;
        HistoryData hd;
        LinePropery propery;

        // Each record becomes one point with x = list index and y = price, so prices 1.5, 2.0 and
        // 1.8 give points (0,1.5), (1,2.0) and (2,1.8); time gaps between records are not kept on
        // the x axis.
        curve0 = new ArrayList<>();
        for (int i = 0; i < histories.size(); i++) {
            hd = (HistoryData) histories.get(i);
            curve0.add(new Entry(i, (float) hd.price));
        }
        propery = new LinePropery();
        propery.title = getString(R.string.price);
        propery.showValues = false;         //show label
        propery.showLine = true;       //show line
        // An alpha of 200 out of 255 leaves the line slightly see-through.
        propery.lineColor = Color.HSVToColor(200, new float[]{217f, 0.72f, 0.7f});    //Line color (ARGB)
        propery.showGrid = false;      //show grid
        propery.xUnit = "";
        propery.yUnit = "";
        propery.logScale = false;
        // Both axes get an empty title and unit and one decimal place, replacing LinePropery's
        // default axes.
        propery.xAxis = new Aaxis_Prop("", "", 1);
        propery.yAxis = new Aaxis_Prop("", "", 1);
        propery.labelStep = 0;          //repeat label skip

        //setup line chart
        LineChartPanel cp = new LineChartPanel(chart, chartTitleView, yUnitView, xUnitView, chartLayout
                , chartAllLayout, readingLayout, readingXView, readingYView);
        // The price curve is the only data set given; the two nulls fill the remaining series
        // arguments.
        cp.setupMultiSeries(context, this, curve0, null, null, propery);
    }

    /**
     * Maps a chart x value back to a date: index 1 gives the date of the record drawn at x = 1,
     * and any index outside 0 to size - 1 gives an empty string instead of throwing.
     */
    public String getHistoryLabel(int i) {
        HistoryData hd;

        if (i < 0 || i >=histories.size() ) {
            return "";
        }
        hd = (HistoryData) histories.get(i);

        return hd.formatDate(context);
    }


    public void populateShopSpinner() {
        String source;
        ShopData sd;
        int i;
        ArrayAdapter adapter;

        // Lists only shops that have history rows for this item, sorted by description in
        // ascending order.
        source = "where history.item_id=" + item.id;
        shops = HistoryDao.loadShopsForItems(context, source, "order by shop.desc ASC", "", "");

        // The same shopNames list is cleared and refilled, so its positions stay aligned with the
        // freshly loaded shops.
        shopNames.clear();
        for (i = 0; i < shops.size(); i++) {
            sd = (ShopData) shops.get(i);
            shopNames.add(sd.description);
        }
        // Both the closed spinner and its drop-down rows are set to 18sp text.
        adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, shopNames) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) v.findViewById(android.R.id.text1);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                return v;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView tv = (TextView) v.findViewById(android.R.id.text1);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                return v;
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        shopSpinner.setAdapter(adapter);

        // Every selection, including a change of shop, reloads history through onShopSelected.
        shopSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                onShopSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    public void openHistory() {
        Intent intent;
        Bundle bundle;

        bundle = new Bundle();
        // Uses the same "item" key that onCreate reads, so the item travels to the history screen
        // as a Parcelable.
        bundle.putParcelable("item", item);
        intent = new Intent(context, Activity_history_main.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void loadHistoryForSelectedShop() {
        String source;
        int sel;
        ShopData sd;

        // With no shop listed the item has no history left, so no stale records are read.
        if (shopSpinner.getSelectedItemPosition() == -1) histories.clear();
        updateReadings();

        // A position of -1 means the spinner has no entries, so nothing is queried and the chart
        // keeps what it last drew.
        sel = shopSpinner.getSelectedItemPosition();
        if (sel == -1) return;

        sd = (ShopData) shops.get(sel);
        // Restricts the query to the selected shop and this item; the result replaces histories
        // before the chart is redrawn.
        source = "where history.shop_id=" + sd.id + " and  history.item_id=" + item.id;
        histories = HistoryDao.loadRecentHistory(context, source);
        showChart();
    }

    public void onShopSelected(int pos) {
        loadHistoryForSelectedShop();
    }

    /**
     * Fills in the item name and the max, average and min texts; with an empty histories list it
     * shows "---" for all three and skips the database queries.
     */
    public void updateReadings() {
        float avg;
        long num_history;
        PriceStatistics ss;
        int digit;

        itemNameView.setText(item.name);
        if (histories.size() == 0) {
            maxView.setText("---");
            avgView.setText("---");
            minView.setText("---");
            return;
        }
        PreferenceData pref = new PreferenceData(context);
        // Number of decimal places used when formatting the three prices.
        digit = pref.getDecimalDigits();

        long shopId = 0;
        int pos = shopSpinner.getSelectedItemPosition();
        // ListView.INVALID_POSITION is -1, the same value the spinner reports when it has no
        // entries.
        if (pos != android.widget.ListView.INVALID_POSITION) {
            ShopData sd = (ShopData) shops.get(pos);
            shopId = sd.id;
        }
        // Min, max, average and count all take shopId, so every reading is for the shop whose
        // prices the chart shows; it stays 0 when no spinner position is valid.
        item.firstHistory = DatabaseSetup.getMinPriceHistory(context, item.id, shopId);
        item.latestHistory = DatabaseSetup.getMaxPriceHistory(context, item.id, shopId);

        avg = DatabaseSetup.getAvgPrice(context, item.id, shopId);
        num_history = DatabaseSetup.countHistory(context, item.id, shopId);

        ss = new PriceStatistics();
        ss.avgPrice = avg;
        ss.minPrice = item.firstHistory.price;
        ss.maxPrice = item.latestHistory.price;
        ss.minPriceTime = item.firstHistory.timestamp;
        ss.maxPriceTime = item.latestHistory.timestamp;
        ss.historyCount = num_history;

        // Max and min show the price, then three spaces, then the date; the average has no date.
        maxView.setText(ss.formatMaxPrice(digit) + "   " + ss.formatMaxPriceDate(context));
        avgView.setText(ss.formatAvgPrice(digit));
        minView.setText(ss.formatMinPrice(digit) + "   " + ss.formatMinPriceDate(context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle bundle;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart2);

        // lock to portrait on screens smaller than 7 inches
        if (!(DeviceUtil.getScreenInches(this) >= 7)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setTitle(getString(R.string.CHART));

        initViews();
        app = (Myapp) getApplication();

        bundle = getIntent().getExtras();
        if (bundle != null) {
            // item must be set here, before populateShopSpinner and loadItemImage, because both
            // read it.
            item = bundle.getParcelable("item");
        }
        populateShopSpinner();

        //Item Picture
        ItemTable.loadItemImage(context, item);
        itemImageView.setImageBitmap(item.picture);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_act_chart2, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the history entry is handled here; every other menu id goes to the superclass.
        if (id == R.id.menu_history) {
            openHistory();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Rebuilds the shop list and reloads history on every return to the screen, so data
        // changed in the meantime is read again.
        populateShopSpinner();
        loadHistoryForSelectedShop();
    }
}
