/*
 * Receives a view when it is hidden and when it is shown.
 */
package o;

import android.view.View;

public interface VisibilityListener {
    void onHide(View view);

    void onShow(View view);
}
