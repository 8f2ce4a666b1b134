/*
 * Global-layout listener that checks, after each layout pass, whether a view lies fully inside the
 * visible drawing rect of the inspector's IconCompatParcelizer. If it does not, it calls read with
 * the view's top.
 */
package o;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.pspdfkit.ui.inspector.PropertyInspector;

public final class NetworkInfoProvider implements ViewTreeObserver.OnGlobalLayoutListener {
    private PropertyInspector inspector;
    private View view;

    public NetworkInfoProvider(PropertyInspector propertyInspector, View view) {
        this.inspector = propertyInspector;
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        PropertyInspector propertyInspector = this.inspector;
        View view = this.view;
        Rect rect = new Rect();
        propertyInspector.IconCompatParcelizer.getDrawingRect(rect);
        // Scroll to the view when it is not fully visible
        if (rect.top > view.getY() || rect.bottom < view.getY() + view.getHeight()) {
            // The cast truncates any fractional y.
            propertyInspector.IconCompatParcelizer.read((int) view.getY());
        }
    }
}
