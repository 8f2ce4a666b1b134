/*
 * Moves a popup window each time its content lays out, centring it on an anchor point and clamping
 * it inside the screen margins. On a size change the popup is dismissed and shown again. The
 * one-element positioned array is a flag shared with the creator of the listener.
 */
package o;

import android.graphics.PointF;
import android.view.View;

public final class PopupLayoutListener implements View.OnLayoutChangeListener {
    private PopupHost popupHolder;
    private PointF anchor;
    private int margin;
    private int screenWidth;
    private int screenHeight;
    private boolean[] positioned;

    public PopupLayoutListener(final PopupHost popupHolder, final PointF anchor, final int margin, final int screenWidth, final int screenHeight, final boolean[] positioned) {
        this.popupHolder = popupHolder;
        this.anchor = anchor;
        this.margin = margin;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.positioned = positioned;
    }
    
    @Override
    public final void onLayoutChange(final View view, final int n, final int n2, final int n3, final int n4, final int n5, final int n6, final int n7, final int n8) {
        final PopupHost popupHolder = this.popupHolder;
        final PointF anchor = this.anchor;
        final int margin = this.margin;
        final int screenWidth = this.screenWidth;
        final int screenHeight = this.screenHeight;
        final boolean[] positioned = this.positioned;
        // New width and height from the new bounds; n5 to n8 are the previous bounds.
        final int n9 = n3 - n;
        final int n10 = n4 - n2;
        // Clamps the centred x to [margin, screenWidth - margin - width]. For example, anchor.x
        // 1000, width 200, margin 16 and screen 1080 give 900, clamped to 864; a popup too wide
        // for the screen stays at margin.
        final int min = Math.max(margin, Math.min((int)anchor.x - n9 / 2, screenWidth - margin - n9));
        final int min2 = Math.max(margin, Math.min((int)anchor.y - n10 / 2, screenHeight - margin - n10));
        popupHolder.popupWindow.update(min, min2, -1, -1, true);
        popupHolder.popupWindow.setAnimationStyle(com.lpl.lpleventsv2.R.style.PSPDFKit_Animation);
        // Only a size change forces dismiss and re-show; otherwise update() alone moves the
        // window.
        if (n7 - n5 != n9 || n8 - n6 != n10) {
            // Every re-show after the first has its animation turned off.
            if (positioned[0]) {
                popupHolder.popupWindow.setAnimationStyle(0);
            }
            popupHolder.popupWindow.dismiss();
            popupHolder.popupWindow.showAtLocation(popupHolder.fragment.getView(), 0, min, min2);
            positioned[0] = true;
        }
    }
}
