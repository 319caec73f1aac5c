package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public abstract class DisplayUtil {

    /***
     * get screen density from context
     * @param ctx activity context
     */
    public static float getScreenDensity(Context ctx) {
        Resources r = ctx.getResources();
        DisplayMetrics metrics = r.getDisplayMetrics();
        // density is the dp-to-px scale factor, e.g. 2.0 on a 320 dpi screen, where 10 dp is 20
        // px.
        return metrics.density;
    }
}
