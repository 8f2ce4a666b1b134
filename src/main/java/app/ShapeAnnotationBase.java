/*
 * Base for resizable shape annotations, adding a minimum size and a bounding-box change hook to
 * BaseAnnotation.
 */
package app;

import android.graphics.RectF;

import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.q1;
import com.pspdfkit.internal.tm;
import com.pspdfkit.utils.Size;

public abstract class ShapeAnnotationBase
        extends BaseAnnotation
        implements ResizableAnnotation {

    ShapeAnnotationBase(final int builtInOptions) {
        super(builtInOptions);
    }

    ShapeAnnotationBase(final q1 document, final boolean fullOpacity) {
        super(document, fullOpacity);
    }

    @Override
    public Size getMinimumSize() {
        final float maxSize;
        // Each dimension takes the larger of the base minimum and twice tm.a's value; if that
        // value is 20, neither side may go below 40.
        maxSize = 2.0f * tm.a(this);
        return new Size(Math.max(BaseAnnotation.MINIMUM_SIZE.width, maxSize), Math.max(BaseAnnotation.MINIMUM_SIZE.height, maxSize));
    }

    @Override
    public void onBoundingBoxChanged(final RectF newBoundingBox, final RectF oldBoundingBox) {
        // Both boxes are passed only to ik.a, together with their names.
        ik.a(newBoundingBox, "newBoundingBox");
        ik.a(oldBoundingBox, "oldBoundingBox");
    }
}
