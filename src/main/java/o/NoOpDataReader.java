/*
 * Scrolling color palette view for the property inspector. It hosts one picker built from a
 * private copy of the colors, preselects pickedColor, and reports its height bounds from that
 * picker. Listeners are wrapped in getWriter before they reach the picker, and the view keeps no
 * restorable state or controller.
 */
package o;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.views.picker.a;
import com.pspdfkit.ui.inspector.views.ColorPickerInspectorView;

import java.util.ArrayList;
import java.util.List;

public final class NoOpDataReader
    extends ScrollView
    implements ColorPickerInspectorView.IconCompatParcelizer {
    private final List<Integer> colors;

    private a picker;

    public NoOpDataReader(final Context context, List<Integer> colors, int pickedColor) {
        super(context);

        ik.a((Object) colors, "colors");

        // Because of the copy, later edits to the caller's list change neither the picker's colors
        // nor the count used by getMinimumHeight.
        this.colors = new ArrayList<>(colors);

        picker = new a(context, this.colors, false);
        picker.setShowSelectionIndicator(true);
        picker.b(pickedColor);

        // -1 is MATCH_PARENT, so the picker fills the scroll view in both directions.
        addView(picker, new ViewGroup.LayoutParams(-1, -1));
    }

    public void setShowSelectionIndicator(boolean showSelectionIndicator) {
        picker.setShowSelectionIndicator(showSelectionIndicator);
    }

    @Override
    public void setOnColorPickedListener(ColorPickerInspectorView.write listener) {
        // A null listener clears the picker's listener rather than being wrapped.
        if (listener != null) {
            picker.setOnColorPickedListener(new getWriter(this, listener));
            return;
        }
        picker.setOnColorPickedListener(null);
    }

    @Override
    public int getMinimumHeight() {
        // The factor is applied before the int cast. Fewer than 5 colors scale the height down,
        // for example 3 / 5.0 = 0.6. Larger palettes are capped, for example 8 → 1.6, capped at
        // 1.5.
        return (int) ((picker.a(getMeasuredWidth()) + 10)
            * Math.min(colors.size() / 5.0F, 1.5));
    }

    @Override
    public int getSuggestedHeight() {
        return getMeasuredHeight();
    }

    @Override
    public int getPropertyInspectorMinHeight() {
        return getMinimumHeight();
    }

    @Override
    public int getPropertyInspectorMaxHeight() {
        // The maximum is the picker's measured height, which stays 0 until the picker has been
        // measured.
        return picker.getMeasuredHeight();
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * With restoration off, write returns null and setState ignores its argument.
     */
    @Override
    public boolean isViewStateRestorationEnabled() {
        return false;
    }

    @Override
    public void bindController(deserialize controller) {
    }

    @Override
    public void unbindController() {
    }

    @Override
    public void onShown() {
    }

    @Override
    public void onHidden() {
    }

    @Override
    public void setState(Parcelable state) {
    }

    @Override
    public Parcelable write() {
        return null;
    }
}
