package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Stand-in for the MPAndroidChart chart library, which no registry here serves:
 * the x axis, with its range (NaN means the data's own), label count, label formatter and side.
 */
public class XAxis extends ComponentBase {
    /** Side of the chart the x labels are drawn on. */
    public enum XAxisPosition {
        BOTTOM
    }

    public XAxisPosition position = XAxisPosition.BOTTOM;
    public float min = Float.NaN;
    public float max = Float.NaN;
    public int labelCount = 6;
    public ValueFormatter formatter;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public void setAxisMinimum(float min) {
        this.min = min;
    }

    public void setAxisMaximum(float max) {
        this.max = max;
    }

    /** Labels are always spread evenly from the axis minimum to its maximum. */
    public void setLabelCount(int count, boolean force) {
        this.labelCount = count;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.formatter = formatter;
    }
}
