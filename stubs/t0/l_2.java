package t0;

import android.graphics.Color;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the MPAndroidChart chart library (minified name), which no registry here serves:
 * one line of entries with its label and drawing style; sizes are in dp.
 */
public class l_2 {
    public final List<Entry> entries;
    public final String label;

    public int color = Color.rgb(140, 234, 255);
    public float lineWidth = 1f;
    public boolean drawValues = true;
    public int valueTextColor = Color.BLACK;
    public float valueTextSize = 9f;
    public boolean drawCircles = true;
    public int circleColor = Color.rgb(140, 234, 255);
    public int circleHoleColor = Color.WHITE;
    public float circleRadius = 4f;
    public boolean highlightEnabled = true;
    public int highlightColor = Color.rgb(255, 187, 115);
    public float highlightLineWidth = 0.5f;

    /** A null list is taken as an empty one. */
    public l_2(List<Entry> entries, String label) {
        this.entries = (entries == null) ? new ArrayList<Entry>() : entries;
        this.label = label;
    }

    public void f0(int color) {
        this.color = color;
    }

    public void u0(float width) {
        this.lineWidth = width;
    }

    public void g0(boolean draw) {
        this.drawValues = draw;
    }

    public void h0(int color) {
        this.valueTextColor = color;
    }

    public void i0(float size) {
        this.valueTextSize = size;
    }

    public void z0(boolean draw) {
        this.drawCircles = draw;
    }

    public void w0(int color) {
        this.circleColor = color;
    }

    public void x0(int color) {
        this.circleHoleColor = color;
    }

    public void y0(float radius) {
        this.circleRadius = radius;
    }

    public void q0(boolean enabled) {
        this.highlightEnabled = enabled;
    }

    public void p0(int color) {
        this.highlightColor = color;
    }

    public void t0(float width) {
        this.highlightLineWidth = width;
    }
}
