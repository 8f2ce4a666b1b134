/*
 * Polyline shape annotation that reports its type as POLYLINE. It is built either from an initial
 * point list or from an existing property source. Copying makes a new instance over a new q1 built
 * from this document's properties.
 */
package o;

import android.graphics.PointF;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.LineEndType;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.q1;

import java.util.List;

public class PolylineAnnotation extends ShapeAnnotation {
    @Override
    public final AnnotationType getType() {
        return AnnotationType.POLYLINE;
    }

    @Override
    public final CategoryRowPair<LineEndType, LineEndType> getLineEnds() {
        return super.getLineEnds();
    }

    @Override
    public final void setLineEnds(LineEndType lineEndType, LineEndType lineEndType2) {
        super.setLineEnds(lineEndType, lineEndType2);
    }

    public PolylineAnnotation(int i, List<PointF> list) {
        super(i);
        ik.a((Object) list, "points");
        properties.a(103, list);
    }

    public PolylineAnnotation(q1 documentSource, boolean z) {
        super(documentSource, z);
    }

    @Override
    final AnnotationBase copy() {
        AnnotationBase polylineAnnotation = new PolylineAnnotation(new q1(this.document.getProperties()), true);
        // prepareForCopy runs on the new instance's document, not this one, before the copy is
        // returned.
        polylineAnnotation.document.prepareForCopy();
        return polylineAnnotation;
    }
}
