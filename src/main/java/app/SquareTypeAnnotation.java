/*
 * A shape annotation that reports SQUARE, created either from options and a bounding box or from a
 * q1.
 */
package app;

import android.graphics.RectF;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.q1;

public class SquareTypeAnnotation
        extends ShapeAnnotationBase {

    public SquareTypeAnnotation(int builtInOptions, final RectF boundingBox) {
        super(builtInOptions);
        ik.a(boundingBox, "rect");
        // The box is passed to ik.a labelled rect and then stored under property key 9.
        propertyManager.a(9, boundingBox);
    }

    public SquareTypeAnnotation(final q1 document, final boolean fullOpacity) {
        super(document, fullOpacity);
    }

    @Override
    public final AnnotationType getAnnotationType() {
        return AnnotationType.SQUARE;
    }

    @Override
    final BaseAnnotation createCopy() {
        // The copy wraps this annotation's properties in a new q1 with full opacity, then prepares
        // its internal annotation for copying.
        BaseAnnotation annotation = new SquareTypeAnnotation(new q1(internalAnnotation.getProperties()), true);
        annotation.internalAnnotation.prepareForCopy();
        return annotation;
    }
}
