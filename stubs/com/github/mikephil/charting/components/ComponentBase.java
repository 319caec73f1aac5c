package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * Stand-in for the MPAndroidChart chart library, which no registry here serves:
 * a part of the chart (axis, legend, description) that can be switched off, with its text colour
 * and text size in dp.
 */
public class ComponentBase {
    public boolean enabled = true;
    public int textColor = Color.BLACK;
    public float textSize = 10f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void setTextSize(float size) {
        // Kept as given; MPAndroidChart clamps to 6-24 dp.
        this.textSize = size;
    }
}
