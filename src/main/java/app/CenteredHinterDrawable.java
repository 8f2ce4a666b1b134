/*
 * Places a hinter drawable at the center of its annotation on both axes, passing the drawable,
 * component and transformation to AlignedAnnotationHinterDrawable as given.
 */
package app;

import android.graphics.drawable.Drawable;

import com.pspdfkit.ui.note.AlignedAnnotationHinterDrawable;

public final class CenteredHinterDrawable extends AlignedAnnotationHinterDrawable {
    public CenteredHinterDrawable(Drawable drawable, BaseAnnotation viewComponent, HinterTransformation transformation) {
        super(drawable, viewComponent, transformation, AlignedAnnotationHinterDrawable.HorizontalAlignment.CENTER, AlignedAnnotationHinterDrawable.VerticalAlignment.CENTER);
    }
}
