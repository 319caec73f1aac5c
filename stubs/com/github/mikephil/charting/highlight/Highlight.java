package com.github.mikephil.charting.highlight;

/**
 * Stand-in for the MPAndroidChart chart library, which no registry here serves:
 * the point picked on the chart, handed to the selection listener.
 */
public class Highlight {
    public final float x;
    public final float y;
    public final int dataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }
}
