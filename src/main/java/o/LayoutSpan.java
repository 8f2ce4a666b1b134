package o;

import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;

import java.lang.ref.WeakReference;

// to be able to retrieve the layout instance from the annotated spannable instance via a LayoutSpan
public class LayoutSpan {

    /**
     * A weak reference keeps the span from holding the Layout alive, so get() can return null once
     * the layout is collected.
     */
    private final WeakReference<Layout> layoutRef;

    public static Layout getLayout(Spanned annotedSpannable) {
        LayoutSpan[] layoutSpans = annotedSpannable.getSpans(0, annotedSpannable.length(), LayoutSpan.class);
        if (layoutSpans != null && layoutSpans.length > 0) {
            // setLayout keeps at most one LayoutSpan, so the first match is the only one. The
            // result is null when no span is present or the layout has been collected.
            return layoutSpans[0].layoutRef.get();
        }
        return null;
    }

    /**
     * Any earlier span is removed first. SPAN_INCLUSIVE_INCLUSIVE makes the new span grow with
     * text inserted at either end.
     */
    public static void setLayout(Spannable annotedSpannable, Layout layout) {
        // we want to keep only one LayoutSpan to retrieve it unambiguously
        LayoutSpan[] existingLayoutSpans = annotedSpannable.getSpans(0, annotedSpannable.length(), LayoutSpan.class);
        if (existingLayoutSpans != null) {
            for (LayoutSpan layoutSpan : existingLayoutSpans) {
                annotedSpannable.removeSpan(layoutSpan);
            }
        }
        // set the new layout as the unique LayoutSpan
        annotedSpannable.setSpan(
            new LayoutSpan(layout), 0, annotedSpannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE
        );
    }

    private LayoutSpan(Layout layout) {
        layoutRef = new WeakReference<>(layout);
    }
}
