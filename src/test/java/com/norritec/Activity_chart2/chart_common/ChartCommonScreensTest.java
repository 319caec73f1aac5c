/*
 * Drives the shared linear and logarithmic chart screens by passing them x,y entries and a line
 * style as extras. It then renders the chart view into a bitmap and counts pixels of the line
 * colour. launch turns a flat list of numbers into Entry pairs and drains the main looper, so the
 * chart is laid out before it is drawn or touched.
 */
package com.norritec.Activity_chart2.chart_common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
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
public class ChartCommonScreensTest {

    static Activity launch(Class<? extends Activity> screen, LinePropery p, float... xy) {
        Context ctx = RuntimeEnvironment.getApplication();
        ArrayList<Entry> list = new ArrayList<>();
        // Reads xy two at a time, so it needs an even count; with an odd one, xy[i + 1] would read
        // past the end of the array.
        for (int i = 0; i < xy.length; i += 2) list.add(new Entry(xy[i], xy[i + 1]));
        Activity a = Robolectric.buildActivity(screen, new Intent(ctx, screen)
                .putParcelableArrayListExtra("Entry", list).putExtra("LinePropery", p)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    static int redPixels(View chart) {
        Bitmap bmp = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bmp));
        int n = 0;
        for (int x = 0; x < bmp.getWidth(); x++)
            for (int y = 0; y < bmp.getHeight(); y++)
                if (bmp.getPixel(x, y) == Color.RED) n++;
        return n;
    }

    static LinePropery red() {
        LinePropery p = new LinePropery();
        p.lineColor = Color.RED;
        p.showValues = false;
        return p;
    }

    @Test
    public void linearChartDrawsEntriesAndReadsATappedPoint() {
        Activity a = launch(Activity_chart_line_common_linear.class, red(), 0, 1, 5, 2, 10, 3);
        View chart = a.findViewById(R.id.linechart);
        assertTrue(redPixels(chart) > 50);
        TextView y = a.findViewById(R.id.tv_reading_y);
        assertEquals("Gain : --- ", y.getText().toString());

        // a tap in the middle picks the middle entry (5, 2)
        long t = SystemClock.uptimeMillis();
        // Only an ACTION_UP event is sent. The x reading shows the picked entry's x with three
        // decimals followed by Hz.
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, chart.getWidth() / 2f, chart.getHeight() / 2f, 0));
        assertEquals("Gain : 2", y.getText().toString());
        assertEquals("Frequency : 5.000Hz", ((TextView) a.findViewById(R.id.tv_reading_x)).getText().toString());
    }

    @Test
    public void logChartDrawsOnlyEntriesInsideItsExponentRange() {
        LinePropery p = red();
        p.xMin = 0;
        p.xMax = 2;
        // With xMin 0 and xMax 2, entries at x 0, 1 and 2 draw a red line, while entries at x 3
        // and 4 lie outside and leave no red pixel at all.
        assertTrue(redPixels(launch(Activity_chart_line_common_log.class, p, 0, 1, 1, 3, 2, 2).findViewById(R.id.linechart)) > 50);
        assertEquals(0, redPixels(launch(Activity_chart_line_common_log.class, p, 3, 1, 4, 3).findViewById(R.id.linechart)));
    }
}
