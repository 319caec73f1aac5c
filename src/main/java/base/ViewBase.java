package base;

import android.content.Context;

/**
 * Plain base class for view helpers such as app.view.ViewScaler; it holds no state.
 */
public abstract class ViewBase {
    /** The context is not kept; ViewScaler passes null. */
    protected ViewBase(Context context) {
    }
}
