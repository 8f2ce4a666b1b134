/*
 * Lets callers set a drawable and its bounds, and query visibility.
 */
package o;

import android.graphics.drawable.Drawable;

public interface DrawableCallbacks {

  void setDrawable(Drawable drawable);

  void setBounds(int top, int left, int width, int height);

  boolean isVisibleNow();
}
