/*
 * Declares abstract accessors for a Context, a String tag and two LayoutState values.
 */
package o;

import android.content.Context;

public abstract class DragScroller {
    public abstract LayoutState getFallbackState();
    public abstract Context getContext();
    public abstract LayoutState getLayoutState();
    public abstract String getTag();
}
