package t0;

import java.util.List;

/**
 * Stand-in for the MPAndroidChart chart library (minified name), which no registry here serves:
 * the line data sets one chart shows.
 */
public class k_2 {
    public final List<l_2> dataSets;

    public k_2(List<l_2> dataSets) {
        this.dataSets = dataSets;
    }
}
