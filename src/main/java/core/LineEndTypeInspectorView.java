/*
 * Builds a picker whose items are drawn previews, one per LineEndType in list order, with one type
 * initially selected. Choosing an item forwards its LineEndType to the optional listener.
 */
package core;

import android.content.Context;
import android.util.TypedValue;

import com.pspdfkit.annotations.LineEndType;
import com.pspdfkit.internal.ne;
import com.pspdfkit.internal.pk;
import com.pspdfkit.internal.views.inspector.views.a;

import java.util.ArrayList;
import java.util.List;

public class LineEndTypeInspectorView extends a {
    private LineEndTypeListener listener;

    public interface LineEndTypeListener {
        void onLineEndTypePicked(LineEndTypeInspectorView lineEndTypeInspectorView, LineEndType lineEndType);
    }

    public LineEndTypeInspectorView(Context context, String str, List<LineEndType> list, LineEndType lineEndType, boolean z, LineEndTypeListener lineEndTypeListener) {
        // createItems is static because instance members cannot be used before super returns.
        super(context, str, createItems(context, list, z), lineEndType);
        this.listener = lineEndTypeListener;
    }

    private static List<a.b<LineEndType>> createItems(Context context, List<LineEndType> list, boolean z) {
        ArrayList arrayList = new ArrayList();
        pk theme = pk.a(context);
        // Converts 2 dp to pixels, and the cast truncates. For example, at a density of 2.625 this
        // gives 5.25, stored as 5.
        int strokeWidth = (int) TypedValue.applyDimension(1, 2.0f, context.getResources().getDisplayMetrics());
        int color = theme.a();
        for (LineEndType lineEndType : list) {
            // With z true, each type goes in the first end argument and NONE in the second. With z
            // false the order flips, so each preview shows only one end.
            ne drawable = new ne(context, color, strokeWidth, LineEndDefaults.DEFAULT_SCALE, z ? lineEndType : LineEndType.NONE, z ? LineEndType.NONE : lineEndType);
            arrayList.add(new a.b(drawable, lineEndType));
        }
        return arrayList;
    }

    @Override // com.pspdfkit.internal.views.inspector.views.a
    public void onItemPicked(Object item) {
        LineEndType lineEndType = (LineEndType) item;
        LineEndTypeListener lineEndTypeListener = this.listener;
        // With no listener, picks are ignored.
        if (lineEndTypeListener != null) {
            lineEndTypeListener.onLineEndTypePicked(this, lineEndType);
        }
    }
}
