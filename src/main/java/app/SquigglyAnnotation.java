/*
 * Text-markup annotation of the squiggly type. One constructor builds it for a page from the given
 * rectangles; the other wraps a q1 source and passes the flag through.
 */
package app;

import android.graphics.RectF;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.q1;

import java.util.List;

public final class SquigglyAnnotation extends TextMarkupAnnotation {
    public SquigglyAnnotation(int pageIndex, List<RectF> rectGroups) {
        super(pageIndex);
        setRects(rectGroups);
    }

    @Override
    public final AnnotationType getType() {
        return AnnotationType.SQUIGGLY;
    }

    public SquigglyAnnotation(q1 documentSource, boolean addToInternalDocument) {
        super(documentSource, addToInternalDocument);
    }
}
