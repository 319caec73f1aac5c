/*
 * Draws one chart screen. draw sets the title, x-unit and y-unit texts from the LinePropery, hides
 * any that are empty, colours the layouts and the chart with the background returned by
 * DarkModeHelper.invertColor, and builds two line data sets. The first shows the entries as solid
 * circles with no visible line. The second draws the regression points as a plain line in the
 * orange_lightDark colour. Only view references are kept, so calling draw again replaces the whole
 * chart's data.
 */
package chart;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.norritec.Activity_chart2.chart_common.LinePropery;
import com.norritec.price_tracker.R;

import app.util.DarkModeHelper;

import java.util.ArrayList;

/**
 * Fills a combined chart with the entries as points and the regression list as a line, together
 * with its title and unit views.
 */
public class CombinedChartRenderer {
    CombinedChart chart;
    TextView titleView;
    TextView unitView;
    TextView subtitleView;
    LinearLayout topLayout;
    LinearLayout middleLayout;
    LinearLayout bottomLayout;
    TextView leftInfoView;
    TextView rightInfoView;

    public CombinedChartRenderer(CombinedChart chart, TextView titleView, TextView unitView, TextView subtitleView, LinearLayout topLayout, LinearLayout middleLayout, LinearLayout bottomLayout, TextView leftInfoView, TextView rightInfoView) {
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

    public void draw(Context context, Activity activity, ArrayList<Entry> entries, LinePropery property, ArrayList<Entry> regression) {
        int bg_color = DarkModeHelper.invertColor(activity, activity.getResources().getColor(R.color.chart_bg));
        int text_color = DarkModeHelper.invertColor(activity, Color.DKGRAY);
        titleView.setText(property.title);
        subtitleView.setText(property.xUnit);
        unitView.setText(property.yUnit);
        // title, xUnit and yUnit must be non-null, since length() is called on each. An empty one
        // sets its view to GONE, so it takes no space.
        titleView.setVisibility(property.title.length() != 0 ? View.VISIBLE : View.GONE);
        subtitleView.setVisibility(property.xUnit.length() != 0 ? View.VISIBLE : View.GONE);
        unitView.setVisibility(property.yUnit.length() != 0 ? View.VISIBLE : View.GONE);
        topLayout.setBackgroundColor(bg_color);
        middleLayout.setBackgroundColor(bg_color);
        // The bottom layout is hidden on every draw.
        bottomLayout.setVisibility(View.GONE);

        // points: circles only, the joining line is left transparent
        LineDataSet points = new LineDataSet(entries, property.subtitle);
        // A transparent line colour leaves only the circles. The hole colour matches the circle
        // colour, so each circle looks filled.
        points.setColor(Color.TRANSPARENT);
        points.setCircleColor(property.lineColor);
        points.setCircleHoleColor(property.lineColor);
        points.setCircleRadius(property.circleRadius);
        points.setDrawValues(property.showValues);
        points.setValueTextColor(text_color);
        // Highlighting is off on both sets, so a tap does not mark a value.
        points.setHighlightEnabled(false);

        // regression: a line without circles
        LineDataSet line = new LineDataSet(regression, property.subtitle);
        // Both sets carry property.subtitle as their label, so an enabled legend shows the same
        // text twice.
        line.setColor(activity.getResources().getColor(R.color.orange_lightDark));
        line.setLineWidth(property.lineWidth);
        line.setDrawCircles(false);
        line.setDrawValues(false);
        line.setHighlightEnabled(false);

        // Points are added first and the regression second; this order fixes each one's index
        // within the chart data.
        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        dataSets.add(points);
        dataSets.add(line);
        chart.setData(new LineData(dataSets));
        chart.setBackgroundColor(bg_color);
        chart.setDrawGridBackground(false);
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(property.showLegend);
        // Only the left axis keeps labels; both the x-axis and left-axis labels use text_color.
        chart.getAxisRight().setEnabled(false);
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getXAxis().setTextColor(text_color);
        chart.getAxisLeft().setTextColor(text_color);
        // Forces a redraw with the new data and settings.
        chart.invalidate();
    }
}
