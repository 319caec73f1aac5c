/*
 * Abstracts a view host's background, padding, size and enabled state.
 */
package app.view;

import android.graphics.drawable.Drawable;

public interface DrawableHost {
    public void setBackground(Drawable d);
    public float getSize();
    public boolean isEnabled();
    public void setPadding(int l,int t,int r,int b);
}
