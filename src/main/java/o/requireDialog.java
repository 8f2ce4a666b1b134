/*
 * Sets a view's four bounds through View.setLeftTopRightBottom. After the first NoSuchMethodError,
 * every later call silently does nothing.
 */
package o;

import android.view.View;

class requireDialog extends performCreateView {
    private static boolean supported = true;

    @Override 
    public void setLeftTopRightBottom(View view, int i, int i2, int i3, int i4) {
        if (supported) {
            try {
                view.setLeftTopRightBottom(i, i2, i3, i4);
            } catch (NoSuchMethodError unused) {
                supported = false;
            }
        }
    }
}
