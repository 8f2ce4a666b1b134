/*
 * Abstract getLibraryVerbosity$dd_sdk_android_release subtype with two roles. Its final
 * write(RectF, RectF) does nothing. RatingCompat asks the internal document ld for the text under
 * the rectangles from MediaMetadataCompat(), and returns an empty string when
 * AudioAttributesImplBaseParcelizer() is false.
 */
package o;

import android.graphics.RectF;

import com.pspdfkit.internal.ld;
import com.pspdfkit.internal.q1;

import java.util.Collections;
import java.util.List;

public abstract class responseBodyEnd extends getLibraryVerbosity$dd_sdk_android_release {
    protected responseBodyEnd(q1 documentSource, boolean z) {
        super(documentSource, z);
    }

    @Override
    public final void write(RectF rectF, RectF rectF2) {
    }

    public final String RatingCompat() {
        List<RectF> list;
        // Returns early, before the document or the rectangles are read.
        if (!AudioAttributesImplBaseParcelizer()) {
            return "";
        }
        ld internalDocument = this.write;
        int index = IconCompatParcelizer.a(1, Integer.MIN_VALUE).intValue();
        List<RectF> rects = MediaMetadataCompat();
        // The index call is repeated rather than reusing index. An Integer.MIN_VALUE result or an
        // empty rect list both fall through to an empty list, which is still passed to
        // internalDocument.a for the result.
        if (IconCompatParcelizer.a(1, Integer.MIN_VALUE).intValue() != Integer.MIN_VALUE && !rects.isEmpty()) {
            list = internalDocument.a(index, rects, false);
            return internalDocument.a(list);
        }
        list = Collections.emptyList();
        return internalDocument.a(list);
    }

    protected responseBodyEnd(int i) {
        super(i);
    }
}
