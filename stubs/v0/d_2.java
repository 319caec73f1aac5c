package v0;

/**
 * Stand-in for the MPAndroidChart chart library (minified name), which no registry here serves:
 * the point picked on the chart, handed to the selection listener.
 */
public class d_2 {
    public final float x;
    public final float y;
    public final int dataSetIndex;

    public d_2(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }
}
