/*
 * A vertical RecyclerView that lists fonts inside an inspector panel. It installs a q9 as its
 * adapter, giving it the list, the selected font and the selection callback, and adds a zk item
 * decoration. As an InspectorPanelView it reports its measured height as both the maximum and the
 * suggested height and its minimum height as the lower bound. It ignores controller binding and
 * show or hide events, opts out of view-state restoration, and returns itself as its view.
 */
package o;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pspdfkit.internal.q9;
import com.pspdfkit.internal.zk;
import com.pspdfkit.ui.inspector.views.FontPickerInspectorView;

import java.util.List;

public final class FontListView extends RecyclerView implements InspectorPanelView {
    private final FontPickerInspectorView.RemoteActionCompatParcelizer callback;
    private final List<FontItem> items;

    public FontListView(Context context, List<FontItem> list, FontItem selectedFont, FontPickerInspectorView.RemoteActionCompatParcelizer onFontSelectedCallback) {
        super(context);
        this.items = list;
        this.callback = onFontSelectedCallback;
        setAdapter(new q9(getContext(), this, this.items, selectedFont, this.callback));
        // Orientation 1 is vertical, and false keeps the layout from being reversed.
        setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        addItemDecoration(new zk(getContext(), null));
    }

    public final int getPropertyInspectorMaxHeight() {
        return getMeasuredHeight();
    }

    public final int getPropertyInspectorMinHeight() {
        return getMinimumHeight();
    }

    public final int getSuggestedHeight() {
        return getMeasuredHeight();
    }

    public final void bindController(InspectorController controller) {
    }

    public final boolean isViewStateRestorationEnabled() {
        return false;
    }

    public final void onHidden() {
    }

    public final void onShown() {
    }

    public final void unbindController() {
    }

    @Override
    public final View getView() {
        return this;
    }
}
