/*
 * Media annotation whose type is RICHMEDIA; its constructor hands the source, flag and string
 * straight to the media base class.
 */
package o;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.q1;

public class RichMediaAnnotation extends MediaAnnotation {
    @Override
    public final AnnotationType getType() {
        return AnnotationType.RICHMEDIA;
    }

    public RichMediaAnnotation(q1 documentSource, boolean z, String str) {
        super(documentSource, z, str);
    }
}
