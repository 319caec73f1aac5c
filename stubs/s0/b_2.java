package s0;

import android.graphics.Color;

/**
 * Stand-in for the MPAndroidChart chart library (minified name), which no registry here serves:
 * a part of the chart (axis, legend, description) that can be switched off, with its text colour
 * and text size in dp.
 */
public class b_2 {
    public boolean enabled = true;
    public int textColor = Color.BLACK;
    public float textSize = 10f;

    public void g(boolean enabled) {
        this.enabled = enabled;
    }

    public void h(int color) {
        this.textColor = color;
    }

    public void i(float size) {
        this.textSize = size;
    }
}
