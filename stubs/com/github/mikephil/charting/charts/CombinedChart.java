/*
 * Adds only constructors; drawing and tap handling all come from LineChart.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the MPAndroidChart chart library, which no registry here serves: a chart that
 * shows several kinds of series at once; here every series is a line data set, drawn as a line,
 * as points, or both, by its own style.
 */
public class CombinedChart extends LineChart {
    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
