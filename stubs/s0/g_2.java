package s0;

import u0.e_2;

/**
 * Stand-in for the MPAndroidChart chart library (minified name), which no registry here serves:
 * the x axis, with its range (NaN means the data's own), label count, label formatter and side.
 */
public class g_2 extends b_2 {
    /** Side of the chart the x labels are drawn on. */
    public enum a_2 {
        BOTTOM
    }

    public a_2 position = a_2.BOTTOM;
    public float min = Float.NaN;
    public float max = Float.NaN;
    public int labelCount = 6;
    public e_2 formatter;

    public void O(a_2 position) {
        this.position = position;
    }

    public void F(float min) {
        this.min = min;
    }

    public void E(float max) {
        this.max = max;
    }

    /** Labels are always spread evenly from the axis minimum to its maximum. */
    public void H(int count, boolean force) {
        this.labelCount = count;
    }

    public void K(e_2 formatter) {
        this.formatter = formatter;
    }
}
