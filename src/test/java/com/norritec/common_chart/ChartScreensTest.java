/*
 * Robolectric tests that the chart screens really draw, with native graphics so drawing yields
 * real pixels. Each check launches a screen with "Entry" data, a LinePropery and optional
 * regression data. It draws the chart view into a bitmap and counts pixels of exactly one colour.
 * Data is drawn in red and the regression line in orange, so pixel counts show which parts were
 * drawn.
 */
package com.norritec.common_chart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.norritec.Activity_chart2.chart_common.LinePropery;
import com.norritec.price_tracker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartScreensTest {
    static final int ORANGE = 0xFFFB8C00;   // orange_lightDark, the regression line

    /**
     * Values are read as x,y pairs; an odd count throws an ArrayIndexOutOfBoundsException on the
     * last pair.
     */
    static ArrayList<Entry> entries(float... xy) {
        ArrayList<Entry> list = new ArrayList<>();
        for (int i = 0; i < xy.length; i += 2) list.add(new Entry(xy[i], xy[i + 1]));
        return list;
    }

    /** Launches the screen with the extras its onCreate reads and counts chart pixels of a colour. */
    static int pixels(Class<? extends Activity> screen, int chartId, ArrayList<Entry> data, ArrayList<Entry> regression, int color) {
        Context ctx = RuntimeEnvironment.getApplication();
        LinePropery p = new LinePropery();
        p.lineColor = Color.RED;
        // Value labels are turned off, so only lines and points add colour.
        p.showValues = false;
        Intent intent = new Intent(ctx, screen).putParcelableArrayListExtra("Entry", data).putExtra("LinePropery", p);
        // The key is spelled as the screen reads it; without regression data, no such extra is
        // sent at all.
        if (regression != null) intent.putParcelableArrayListExtra("regresssionLineData", regression);
        Activity a = Robolectric.buildActivity(screen, intent).setup().get();
        // Idling lets posted layout run. A chart of zero width or height would make createBitmap
        // throw.
        shadowOf(Looper.getMainLooper()).idle();
        View chart = a.findViewById(chartId);
        Bitmap bmp = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bmp));
        int n = 0;
        // Only exact colour matches count, so blended anti-aliased edge pixels are left out.
        for (int x = 0; x < bmp.getWidth(); x++)
            for (int y = 0; y < bmp.getHeight(); y++)
                if (bmp.getPixel(x, y) == color) n++;
        return n;
    }

    @Test
    public void linearChartDrawsItsEntries() {
        assertTrue(pixels(Activity_chart_line_common_linear.class, R.id.linechart, entries(0, 1, 5, 4, 10, 2), null, Color.RED) > 50);
        // An empty list must draw no red at all.
        assertEquals(0, pixels(Activity_chart_line_common_linear.class, R.id.linechart, entries(), null, Color.RED));
    }

    @Test
    public void logChartDrawsItsEntries() {
        assertTrue(pixels(Activity_chart_line_common_log.class, R.id.linechart, entries(0, 1, 1.5f, 4, 3, 2), null, Color.RED) > 50);
    }

    @Test
    public void scatterShowsPointsAndRegressionLine() {
        ArrayList<Entry> points = entries(1, 1, 2, 3, 3, 2, 4, 5);
        ArrayList<Entry> line = entries(1, 1.2f, 4, 4.3f);
        assertTrue(pixels(Activity_chart_scatter_line_combine.class, R.id.combineChart, points, line, Color.RED) > 20);
        assertTrue(pixels(Activity_chart_scatter_line_combine.class, R.id.combineChart, points, line, ORANGE) > 50);
        // An empty regression list draws no orange line.
        assertEquals(0, pixels(Activity_chart_scatter_line_combine.class, R.id.combineChart, points, entries(), ORANGE));
        // without regression data the points are drawn alone
        assertTrue(pixels(Activity_chart_scatter_line_combine.class, R.id.combineChart, points, null, Color.RED) > 20);
    }
}
