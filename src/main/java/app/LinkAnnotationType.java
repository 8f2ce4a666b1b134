/*
 * Creation mode for link annotations. It reports AnnotationType.LINK, ignores bounds updates and
 * hands value changes to the base class.
 */
package app;

import android.graphics.RectF;

import com.pspdfkit.internal.q1;

public class LinkAnnotationType extends AnnotationCreationMode {
    public LinkAnnotationType(int i) {
        super(i);
    }

    public LinkAnnotationType(q1 q, boolean z) {
        super(q, z);
    }

    @Override // app.AnnotationCreationMode
    public final void updateBounds(RectF rectF, RectF rectF2) {
    }

    @Override // app.AnnotationCreationMode
    public final void onValueChanged(int i) {
        super.onValueChanged(i);
    }

    /**
     * Unlike the final methods above, this one stays overridable, so a subclass can report a
     * different type.
     */
    @Override // app.AnnotationCreationMode
    public com.pspdfkit.annotations.AnnotationType getAnnotationType() {
        return com.pspdfkit.annotations.AnnotationType.LINK;
    }
}
