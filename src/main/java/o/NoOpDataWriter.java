/*
 * Inspector row that lets the user pick a border style. Each candidate style gets a line preview,
 * the current style is matched to one candidate for the initial selection, and a picked item is
 * forwarded to the optional BorderStyleListener.
 */
package o;

import android.content.Context;
import android.util.TypedValue;

import com.pspdfkit.annotations.LineEndType;
import com.pspdfkit.internal.ne;
import com.pspdfkit.internal.pk;
import com.pspdfkit.internal.views.inspector.views.a;

import java.util.ArrayList;
import java.util.List;

public class NoOpDataWriter extends a {
    private BorderStyleListener listener;

    public interface BorderStyleListener {
        void onBorderStylePicked(NoOpDataWriter view, getFlusher pickedBorderStyle);
    }

    public NoOpDataWriter(
        Context context,
        String title,
        List<getFlusher> possibleBorderStyles,
        getFlusher currentBorderStyle,
        BorderStyleListener listener
    ) {
        // The items and the initial selection come from static helpers because they are needed as
        // superclass constructor arguments, before any field can be set.
        super(context, title, buildItems(context, possibleBorderStyles), findMatching(possibleBorderStyles, currentBorderStyle));
        this.listener = listener;
    }

    private static List<a.b<getFlusher>> buildItems(final Context context, List<getFlusher> possibleBorderStyles) {
        final List<a.b<getFlusher>> listItems = new ArrayList<>();
        final pk annotationProperties = pk.a(context);

        // One density-independent pixel is converted to pixels and truncated: at density 2.0 it
        // gives 2, and at 1.5 it gives 1.
        final int strokeWidth = (int) TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 1,
            context.getResources().getDisplayMetrics()
        );
        final int strokeColor = annotationProperties.a();

        // Create a view for every border style.
        final LineEndType endTypeNone = LineEndType.NONE;
        for (final getFlusher style : possibleBorderStyles) {
            final ne preview = new ne(
                context, strokeColor, strokeWidth, style, endTypeNone, endTypeNone
            );
            listItems.add(new a.b<getFlusher>(preview, style));
        }

        return listItems;
    }

    /**
     * Returns a list element, never currentBorderStyle itself. It picks an equal element first,
     * else the first with the same kind and variant, else the first element. An empty list throws
     * IndexOutOfBoundsException at get(0), and a null currentBorderStyle throws
     * NullPointerException in the first loop when the list is non-empty.
     */
    private static getFlusher findMatching(final List<getFlusher> possibleBorderStyles,
                                            final getFlusher currentBorderStyle) {
        // Try to find a perfect match.
        for (final getFlusher possibleBorderStyle : possibleBorderStyles) {
            if (currentBorderStyle.equals(possibleBorderStyle)) {
                return possibleBorderStyle;
            }
        }

        // If that fails, find one with the same kind and variant.
        for (final getFlusher possibleBorderStyle : possibleBorderStyles) {
            if (currentBorderStyle.kind == possibleBorderStyle.kind &&
                currentBorderStyle.variant == possibleBorderStyle.variant) {
                return possibleBorderStyle;
            }
        }

        // If all fails, return the first possible border style.
        return possibleBorderStyles.get(0);
    }

    @Override
    public void onItemPicked(Object item) {
        // The cast relies on every item carrying a getFlusher, as buildItems creates them; with no
        // listener the pick is dropped.
        final getFlusher borderStyle = ((getFlusher) item);
        final BorderStyleListener listener = this.listener;
        if (listener != null) {
            listener.onBorderStylePicked(this, borderStyle);
        }
    }
}
