package y0;

import com.github.mikephil.charting.data.Entry;

/**
 * Stand-in for the MPAndroidChart chart library (minified name), which no registry here serves:
 * told when a tap picks a point (a) or picks none (b).
 */
public interface d_2 {
    void a(Entry e, v0.d_2 h);

    void b();
}
