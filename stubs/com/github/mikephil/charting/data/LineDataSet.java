package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the MPAndroidChart chart library, which no registry here serves:
 * one line of entries with its label and drawing style; sizes are in dp.
 */
public class LineDataSet {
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
    public LineDataSet(List<Entry> entries, String label) {
        this.entries = (entries == null) ? new ArrayList<Entry>() : entries;
        this.label = label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Kept as given; MPAndroidChart clamps to 0.2-10 dp and converts to pixels.
     */
    public void setLineWidth(float width) {
        this.lineWidth = width;
    }

    public void setDrawValues(boolean draw) {
        this.drawValues = draw;
    }

    public void setValueTextColor(int color) {
        this.valueTextColor = color;
    }

    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    public void setDrawCircles(boolean draw) {
        this.drawCircles = draw;
    }

    public void setCircleColor(int color) {
        this.circleColor = color;
    }

    public void setCircleHoleColor(int color) {
        this.circleHoleColor = color;
    }

    /**
     * Any value is kept; MPAndroidChart ignores radii below 1 dp and converts to pixels.
     */
    public void setCircleRadius(float radius) {
        this.circleRadius = radius;
    }

    public void setHighlightEnabled(boolean enabled) {
        this.highlightEnabled = enabled;
    }

    public void setHighLightColor(int color) {
        this.highlightColor = color;
    }

    public void setHighlightLineWidth(float width) {
        this.highlightLineWidth = width;
    }
}
