package o;

import com.pspdfkit.annotations.MediaWindowType;
import com.pspdfkit.internal.q1;

/**
 * Base for media annotations; passes its arguments unchanged to AnnotationBase.
 */
public abstract class MediaAnnotationBase extends AnnotationBase {
    MediaAnnotationBase(q1 source, boolean enabled, String text) {
        super(source, enabled, text);
    }

    // Forces MediaWindowType to be initialized together with this class.
    static {
        MediaWindowType mediaWindowType = MediaWindowType.USE_ANNOTATION_RECTANGLE;
    }
}
