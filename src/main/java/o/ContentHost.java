/*
 * Abstracts a view that hosts a drawable and exposes its size, bounds, attachment and visibility.
 */
package o;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface ContentHost {
   void setSize(int width, int height);

   boolean isAttached();

   void setDrawable(Drawable drawable);

   void setBounds(int left, int top, int right, int bottom);

   boolean isVisible();

   View getView();

   Drawable getDrawable();
}
