/*
 * Circle annotation that stores its bounding rectangle under a numeric property key when built
 * from a page index. Copies are built from the same properties object with the copied flag set.
 */
package o;

import android.graphics.RectF;

import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.q1;

public class CircleAnnotation extends ShapeAnnotation {
    @Override
    public final com.pspdfkit.annotations.AnnotationType getType() {
        return com.pspdfkit.annotations.AnnotationType.CIRCLE;
    }

    public CircleAnnotation(int pageIndex, RectF rectF) {
        super(pageIndex);
        ik.a(rectF, "rect");
        properties.a(9, rectF);
    }

    public CircleAnnotation(q1 properties, boolean copied) {
        super(properties, copied);
    }

    @Override
    final BaseAnnotation createCopy() {
        // The copy is created from this annotation's properties with copied set to true, then
        // prepared through its internal object before it is returned.
        final BaseAnnotation copy = new CircleAnnotation(super.properties, true);
        copy.internal.prepareForCopy();
        return copy;
    }
}
