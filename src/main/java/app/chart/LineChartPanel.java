/*
 * Sets up a line chart and the title, unit and info views around it from a LinePropery and lists
 * of entries. The constructor stores the views once, and either setup method then styles them.
 * setupMultiSeries draws one or three series, with x labels that come from the activity or are
 * plain numbers. setupSingleSeries draws one series whose x values are base-10 exponents, shown as
 * SI-prefixed values. Both methods give every view one background colour and hide text views whose
 * text is empty. When highlighting is on, both install a selection listener that writes the picked
 * point into the two info views, using UnitFormatter for the text.
 */
package app.chart;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.norritec.Activity_chart2.Activity_chart2;
import com.norritec.Activity_chart2.chart_common.LinePropery;
import com.norritec.price_tracker.R;

import app.util.DarkModeHelper;

import java.util.ArrayList;

/**
 * Fills a line chart together with its title, unit and info views.
 */
public class LineChartPanel {
    /**
     * Tag for the debug line logged each time a point is selected.
     */
    final String logTag = "EECAL";

    /**
     * All views come from the constructor and are reused on every setup call; the setup methods
     * dereference each one, so none may be null.
     */
    LineChart chart;
    TextView titleView;             //title textview
    TextView unitView;              //unit textview
    TextView subtitleView;          //subtitle panel
    LinearLayout topLayout;         //top layout
    LinearLayout middleLayout;      //middle layout
    LinearLayout bottomLayout;      //bottom layout
    TextView leftInfoView;          //info on left hand side below graph
    TextView rightInfoView;         //info on right hand side below graph

    /**
     * Only setupMultiSeries sets this, and formatXLabel reads it, so x labels built through
     * formatXLabel depend on an earlier setupMultiSeries call.
     */
    Activity activity;

    /**
     * Only stores the references; no styling happens until a setup method runs, and a later setup
     * call restyles the same views.
     */
    public LineChartPanel(LineChart chart, TextView titleView, TextView unitView, TextView subtitleView, LinearLayout topLayout, LinearLayout middleLayout, LinearLayout bottomLayout, TextView leftInfoView, TextView rightInfoView) {
        this.chart = chart;
        this.titleView = titleView;
        this.unitView = unitView;
        this.subtitleView = subtitleView;
        this.topLayout = topLayout;
        this.middleLayout = middleLayout;
        this.bottomLayout = bottomLayout;
        this.leftInfoView = leftInfoView;
        this.rightInfoView = rightInfoView;
    }

    /**
     * Turns a base-10 exponent back into a plain value, e.g. 3 gives 1000f and -2 gives about
     * 0.01f; the result is a float, so exponents above about 38 give Infinity.
     */
    private float powerOfTen(double value) {
        return (float) Math.pow(10, value);
    }

    /**
     * Builds one series when entries2 and entries3 are both null, and three otherwise; entries1
     * must be non-null because its size is read when the axis range is set.
     */
    public void setupMultiSeries(Context context, final Activity activity, ArrayList<Entry> entries1, ArrayList<Entry> entries2, ArrayList<Entry> entries3, final LinePropery property) {
        this.activity = activity;
        ArrayList<LineDataSet> dataSets;
        // Single-line mode needs both extra lists to be absent; otherwise both are wrapped in data
        // sets and styled by the three-step loop below.
        boolean ONE_LINE = (entries2 == null) && (entries3 == null);
        LineDataSet values_secondary, values3;

        dataSets = new ArrayList<>();
        values_secondary = null;
        values3 = null;

        // One background colour, passed through DarkModeHelper.invertColor, goes on the chart and
        // every surrounding view so they read as one panel.
        int bg_color = activity.getResources().getColor(R.color.chart_bg);
        bg_color = DarkModeHelper.invertColor(activity, bg_color);
        titleView.setText(property.title);
        subtitleView.setText(property.xUnit);
        unitView.setText(property.yUnit);
        // An empty string hides the view with GONE so it takes no space; a null string would throw
        // here, so the property text fields must be non-null.
        titleView.setVisibility(property.title.length() != 0 ? View.VISIBLE : View.GONE);
        subtitleView.setVisibility(property.xUnit.length() != 0 ? View.VISIBLE : View.GONE);
        unitView.setVisibility(property.yUnit.length() != 0 ? View.VISIBLE : View.GONE);
        topLayout.setBackgroundColor(bg_color);
        middleLayout.setBackgroundColor(bg_color);
        bottomLayout.setBackgroundColor(bg_color);
        titleView.setBackgroundColor(bg_color);
        subtitleView.setBackgroundColor(bg_color);
        unitView.setBackgroundColor(bg_color);
        leftInfoView.setBackgroundColor(bg_color);
        rightInfoView.setBackgroundColor(bg_color);


        //main line
        LineDataSet set1;
        // Every series, in both modes, takes property.subtitle as its legend label.
        set1 = new LineDataSet(entries1, property.subtitle);
        set1.setValueTextColor(DarkModeHelper.invertColor(activity, Color.DKGRAY));
        dataSets.add(set1); // add the data sets

        //secondary line
        if (!ONE_LINE) {
            values_secondary = new LineDataSet(entries2, property.subtitle);
            values_secondary.setValueTextColor(DarkModeHelper.invertColor(activity, Color.DKGRAY));
            dataSets.add(values_secondary); // add the data sets

            //3rd line
            values3 = new LineDataSet(entries3, property.subtitle);
            values3.setValueTextColor(DarkModeHelper.invertColor(activity, Color.DKGRAY));
            dataSets.add(values3); // add the data sets
        }

        if (!property.highlightEnabled) {
            set1.setHighlightEnabled(false);
        }

        // create a data object with the data sets
        LineData data = new LineData(dataSets);

        // set data
        chart.setData(data);
        chart.setBackgroundColor(bg_color);
        chart.setDrawGridBackground(false);
        chart.invalidate();


        chart.setDrawBorders(true);
        chart.setBorderWidth(1);
        chart.setBorderColor(DarkModeHelper.invertColor(activity, Color.DKGRAY));

        chart.getDescription().setEnabled(false);

        //remove legend box
        if (!property.showLegend) {
            chart.getLegend().setEnabled(false);
        }


        // line style
        if (ONE_LINE) {
            // In single-line mode the series uses property.lineColor, and the circle hole gets the
            // same colour, so points draw as solid dots.
            set1.setLineWidth(2);
            set1.setColor(property.lineColor);
            set1.setValueTextSize(13);
            set1.setValueTextColor(DarkModeHelper.invertColor(activity, Color.DKGRAY));
            set1.setDrawValues(false);
            set1.setCircleColor(property.lineColor);
            set1.setCircleRadius(3);
            set1.setCircleHoleColor(property.lineColor);
        } else {
            // The colours are indexed in step with set_list: index 0 styles entries1, 1 styles
            // entries2 and 2 styles entries3.
            int[] color_set = new int[3];
            color_set[0] = activity.getResources().getColor(R.color.blue_lightDark);
            color_set[1] = activity.getResources().getColor(R.color.light_green);
            color_set[2] = activity.getResources().getColor(R.color.orange_lightDark);
            LineDataSet[] set_list = new LineDataSet[3];
            set_list[0] = set1;
            set_list[1] = values_secondary;
            set_list[2] = values3;

            // The loop bound is color_set.length (3), which must match set_list; showCircles and
            // highlighting are handled per set here, because the single-line branch never reaches
            // this loop.
            for (int i = 0; i < color_set.length; i++) {
                set_list[i].setLineWidth(2);
                set_list[i].setColor(color_set[i]);
                set_list[i].setValueTextSize(13);
                set_list[i].setValueTextColor(DarkModeHelper.invertColor(activity, Color.DKGRAY));
                set_list[i].setDrawValues(false);
                set_list[i].setCircleColor(color_set[i]);
                set_list[i].setCircleRadius(3);
                set_list[i].setCircleHoleColor(color_set[i]);


                if (!property.showCircles) {
                    set_list[i].setDrawCircles(false);
                }

                if (property.highlightEnabled) {
                    set_list[i].setHighLightColor(Color.RED);
                    set_list[i].setHighlightLineWidth(1f);
                } else {
                    set_list[i].setHighlightEnabled(false);
                }
            }
        }

        // Needed for single-line mode, whose style block above ignores showCircles; in three-line
        // mode it repeats what the loop already did for set1.
        if (!property.showCircles) {
            set1.setDrawCircles(false);
        }

        // x=axis
        ComponentBase rightAxis = chart.getAxisRight();
        // Only the left y axis keeps labels; the right axis is switched off.
        rightAxis.setEnabled(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(DarkModeHelper.invertColor(activity, Color.DKGRAY));
        ComponentBase leftAxis = chart.getAxisLeft();
        leftAxis.setTextColor(DarkModeHelper.invertColor(activity, Color.DKGRAY));

        //xAxis label textsize
        xAxis.setTextSize(14f);
        leftAxis.setTextSize(14f);

        // Extra space around the plot in dp: 10 left, 0 top, 50 right, 20 bottom.
        chart.setExtraOffsets(10, 0, 50, 20);

        // x-axis labels come from the activity
        xAxis.setValueFormatter(new ValueFormatter() {
            // Activity_chart2 labels come from formatXLabel (dates); other screens print the value.
            @Override
            public String getFormattedValue(float value) {
                return (activity instanceof Activity_chart2) ? formatXLabel(value) : UnitFormatter.formatWithPrefix(value, property.xAxis.decimals);
            }
        });

        // The axis range runs from the first entry to the last, so entries1 is expected in
        // ascending x order; an empty list leaves the range to the chart.
        if (entries1.size() != 0) {
            xAxis.setAxisMinimum(entries1.get(0).getX());
            xAxis.setAxisMaximum(entries1.get(entries1.size() - 1).getX());
        }
        // Forces exactly four evenly spaced labels from the minimum to the maximum, e.g. a range
        // of 0..9 gives labels at 0, 3, 6 and 9.
        xAxis.setLabelCount(4, true);

        // Covers set1 in single-line mode, where the loop above did not run.
        if (property.highlightEnabled) {
            set1.setHighLightColor(Color.RED);
            set1.setHighlightLineWidth(1f);
        } else {
            set1.setHighlightEnabled(false);
        }

        if (property.highlightEnabled) {
            // show the values of the selected point
            leftInfoView.setText(property.xAxis.title + " : --- " + property.xAxis.unit);
            rightInfoView.setText(property.yAxis.title + " : --- " + property.yAxis.unit);
            leftInfoView.setVisibility(View.VISIBLE);
            rightInfoView.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);

            // The chart holds one selection listener, so each setup call replaces the previous
            // one; x is shown with an SI prefix and y with fixed decimals, e.g. y 3.14159 with 2
            // decimals gives "3.14".
            chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    Log.d(logTag, "onValueSelected: " + e.getX() + "," + e.getY());
                    leftInfoView.setText(property.xAxis.title + " : " + UnitFormatter.formatWithPrefix(e.getX(), property.xAxis.decimals) + property.xAxis.unit);
                    rightInfoView.setText(property.yAxis.title + " : " + UnitFormatter.formatFixed(e.getY(), property.yAxis.decimals) + property.yAxis.unit);
                }

                @Override
                public void onNothingSelected() {
                    // Clearing the selection puts back the same placeholder text as the initial
                    // state.
                    leftInfoView.setText(property.xAxis.title + " : --- " + property.xAxis.unit);
                    rightInfoView.setText(property.yAxis.title + " : --- " + property.yAxis.unit);
                }
            });
        } else {
            // Without highlighting the whole info row is hidden, not just left empty.
            bottomLayout.setVisibility(View.GONE);
            leftInfoView.setVisibility(View.GONE);
            rightInfoView.setVisibility(View.GONE);
        }
    }

    /**
     * Always draws one series; its x values are base-10 exponents, and the axis range comes from
     * property.xMin and xMax rather than from the data; the activity field is not set here.
     */
    public void setupSingleSeries(Context context, final Activity activity, ArrayList<Entry> values, final LinePropery property) {
        ArrayList<LineDataSet> dataSets;

        dataSets = new ArrayList<>();

        // Same background, text and visibility handling as setupMultiSeries, with the same
        // non-null requirement on the property strings.
        int bg_color = activity.getResources().getColor(R.color.chart_bg);
        bg_color = DarkModeHelper.invertColor(activity, bg_color);
        titleView.setText(property.title);
        subtitleView.setText(property.xUnit);
        unitView.setText(property.yUnit);
        titleView.setVisibility(property.title.length() != 0 ? View.VISIBLE : View.GONE);
        subtitleView.setVisibility(property.xUnit.length() != 0 ? View.VISIBLE : View.GONE);
        unitView.setVisibility(property.yUnit.length() != 0 ? View.VISIBLE : View.GONE);
        topLayout.setBackgroundColor(bg_color);
        middleLayout.setBackgroundColor(bg_color);
        bottomLayout.setBackgroundColor(bg_color);
        titleView.setBackgroundColor(bg_color);
        subtitleView.setBackgroundColor(bg_color);
        unitView.setBackgroundColor(bg_color);
        leftInfoView.setBackgroundColor(bg_color);
        rightInfoView.setBackgroundColor(bg_color);


        //main line
        LineDataSet set1;
        set1 = new LineDataSet(values, property.subtitle);
        set1.setValueTextColor(DarkModeHelper.invertColor(activity, Color.DKGRAY));
        dataSets.add(set1); // add the data sets


        // create a data object with the data sets
        LineData data = new LineData(dataSets);

        // set data
        chart.setData(data);
        chart.setBackgroundColor(bg_color);
        chart.setDrawGridBackground(false);
        chart.invalidate();


        chart.setDrawBorders(true);
        chart.setBorderWidth(1);
        chart.setBorderColor(DarkModeHelper.invertColor(activity, Color.DKGRAY));

        chart.getDescription().setEnabled(false);

        //remove legend box
        if (!property.showLegend) {
            chart.getLegend().setEnabled(false);
        }


        // line style
        set1.setLineWidth(2);
        // Single-series styling uses property.lineColor and a value text size of 15; the circle
        // hole colour is left at the data set's default.
        set1.setColor(property.lineColor);
        set1.setValueTextSize(15);
        set1.setValueTextColor(DarkModeHelper.invertColor(activity, Color.DKGRAY));
        set1.setDrawValues(false);
        set1.setCircleColor(property.lineColor);
        set1.setCircleRadius(3);

        if (!property.showCircles) {
            set1.setDrawCircles(false);
        }

        // x=axis
        ComponentBase rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // x values are exponents of ten
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The label value is an exponent, converted back before formatting, e.g. 4 with 0
                // decimals becomes 10000 and prints "10k".
                return UnitFormatter.formatWithPrefix(powerOfTen(value), property.xAxis.decimals);
            }
        });

        // The range is explicit, so the axis shows xMin..xMax whatever the entries span.
        xAxis.setAxisMinimum(property.xMin);
        xAxis.setAxisMaximum(property.xMax);
        // One label per whole exponent: xMin -2 and xMax 3 give 6 labels at -2..3, shown as 10m,
        // 100m, 1, 10, 100 and 1k with 0 decimals.
        xAxis.setLabelCount(property.xMax - property.xMin + 1, true);
        xAxis.setTextColor(DarkModeHelper.invertColor(activity, Color.DKGRAY));
        ComponentBase leftAxis = chart.getAxisLeft();
        leftAxis.setTextColor(DarkModeHelper.invertColor(activity, Color.DKGRAY));

        // Highlighting a point draws a 1-wide red marker line; otherwise selection is switched off
        // for the series.
        if (property.highlightEnabled) {
            set1.setHighLightColor(Color.RED);
            set1.setHighlightLineWidth(1f);
        } else {
            set1.setHighlightEnabled(false);
        }

        if (property.highlightEnabled) {
            // show the values of the selected point
            leftInfoView.setText(property.xAxis.title + " : --- " + property.xAxis.unit);
            rightInfoView.setText(property.yAxis.title + " : --- " + property.yAxis.unit);
            leftInfoView.setVisibility(View.VISIBLE);
            rightInfoView.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);

            chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    Log.d(logTag, "onValueSelected: " + e.getX() + "," + e.getY());
                    // The selected x is an exponent, so an x of 2 shows as "100" followed by the
                    // unit.
                    leftInfoView.setText(property.xAxis.title + " : " + UnitFormatter.formatWithPrefix(powerOfTen(e.getX()), property.xAxis.decimals) + property.xAxis.unit);
                    rightInfoView.setText(property.yAxis.title + " : " + UnitFormatter.formatFixed(e.getY(), property.yAxis.decimals) + property.yAxis.unit);
                }

                @Override
                public void onNothingSelected() {
                    leftInfoView.setText(property.xAxis.title + " : --- " + property.xAxis.unit);
                    rightInfoView.setText(property.yAxis.title + " : --- " + property.yAxis.unit);
                }
            });
        } else {
            // Without highlighting the info row and both info views are hidden.
            bottomLayout.setVisibility(View.GONE);
            leftInfoView.setVisibility(View.GONE);
            rightInfoView.setVisibility(View.GONE);
        }
    }



    /**
     * callback function for rendering x axis labels
     *
     * @param value x value of the label
     * @return format string
     */
    public String formatXLabel(float value) {
        // The cast requires activity to be an Activity_chart2; the only caller checks that first.
        // The float is cut to an int index, e.g. 2.7 asks for label 2.
        Activity_chart2 mainActivity = (Activity_chart2) activity;
        return mainActivity.getHistoryLabel((int) value);
    }
}
