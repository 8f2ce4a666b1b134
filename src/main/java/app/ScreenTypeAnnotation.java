/*
 * An authored annotation that reports SCREEN as its type, with construction passed unchanged to
 * AuthoredAnnotation.
 */
package app;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.q1;

public class ScreenTypeAnnotation
        extends AuthoredAnnotation {

    public ScreenTypeAnnotation(q1 document, boolean fullOpacity, String creatorName) {
        super(document, fullOpacity, creatorName);
    }

    @Override
    public final AnnotationType getAnnotationType() {
        return AnnotationType.SCREEN;
    }
}
