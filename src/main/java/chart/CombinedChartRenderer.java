package chart;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.Entry;
import com.norritec.Activity_chart2.chart_common.LinePropery;
import com.norritec.price_tracker.R;

import app.util.DarkModeHelper;

import java.util.ArrayList;

import t0.k_2;
import t0.l_2;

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
        titleView.setVisibility(property.title.length() != 0 ? View.VISIBLE : View.GONE);
        subtitleView.setVisibility(property.xUnit.length() != 0 ? View.VISIBLE : View.GONE);
        unitView.setVisibility(property.yUnit.length() != 0 ? View.VISIBLE : View.GONE);
        topLayout.setBackgroundColor(bg_color);
        middleLayout.setBackgroundColor(bg_color);
        bottomLayout.setVisibility(View.GONE);

        // points: circles only, the joining line is left transparent
        l_2 points = new l_2(entries, property.subtitle);
        points.f0(Color.TRANSPARENT);
        points.w0(property.lineColor);
        points.x0(property.lineColor);
        points.y0(property.circleRadius);
        points.g0(property.showValues);
        points.h0(text_color);
        points.q0(false);

        // regression: a line without circles
        l_2 line = new l_2(regression, property.subtitle);
        line.f0(activity.getResources().getColor(R.color.orange_lightDark));
        line.u0(property.lineWidth);
        line.z0(false);
        line.g0(false);
        line.q0(false);

        ArrayList<l_2> dataSets = new ArrayList<>();
        dataSets.add(points);
        dataSets.add(line);
        chart.setData(new k_2(dataSets));
        chart.setBackgroundColor(bg_color);
        chart.setDrawGridBackground(false);
        chart.getDescription().g(false);
        chart.getLegend().g(property.showLegend);
        chart.getAxisRight().g(false);
        chart.getXAxis().O(s0.g_2.a_2.BOTTOM);
        chart.getXAxis().h(text_color);
        chart.getAxisLeft().h(text_color);
        chart.invalidate();
    }
}
