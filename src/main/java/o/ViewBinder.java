/*
 * Binds a string and a flag to a view, with a callback.
 */
package o;

import android.view.View;

public interface ViewBinder {
    void bind(final View p0, final String p1, final boolean p2);

    void setCallback(final BindCallback p0);

    View getView();
}
