package com.github.mikephil.charting.formatter;

/**
 * Stand-in for the MPAndroidChart chart library, which no registry here serves:
 * turns an axis value into its label text.
 */
public abstract class ValueFormatter {
    public abstract String getFormattedValue(float value);
}
