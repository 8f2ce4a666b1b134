/*
 * Places a note hinter drawable at the right edge, vertically centred, through fixed alignments
 * given to the PSPDFKit aligned hinter base class.
 */
package o;

import android.graphics.drawable.Drawable;

import com.pspdfkit.ui.note.AlignedAnnotationHinterDrawable;

public final class RightCenterAnnotationHinterDrawable extends AlignedAnnotationHinterDrawable {
    public RightCenterAnnotationHinterDrawable(Drawable drawable, HinterStyle style, HinterSettings settings) {
        super(drawable, style, settings, AlignedAnnotationHinterDrawable.HorizontalAlignment.RIGHT, AlignedAnnotationHinterDrawable.VerticalAlignment.CENTER);
    }
}
