/*
 * Ink annotation whose strokes are lists of points kept in the property map under key 100, with
 * the stroke width under key 101. When attached, a width is also stored as a string in the native
 * annotation's additional data. transformToBoundingBox maps every point from one rectangle to
 * another and rescales the width to match.
 */
package app;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.q1;
import com.pspdfkit.internal.wp;

import java.util.ArrayList;
import java.util.List;

public class InkAnnotationImpl extends BaseAnnotation implements ResizableAnnotation {

    public InkAnnotationImpl(int internalPageIndex) {
        super(internalPageIndex);
    }

    public final void setLineWidth(final float lineWidth) {
        if (isAttached()) {
            nativeAnnotation.setAdditionalData("InkAnnotation.ActualLineWidth",
                    String.valueOf(lineWidth), false);
        }
        properties.a(101, Float.valueOf(lineWidth));
    }

    @Override
    public final AnnotationType getType() {
        return AnnotationType.INK;
    }

    public InkAnnotationImpl(q1 source, boolean requiresSynchronizedAccess) {
        super(source, requiresSynchronizedAccess);
    }

    @Override
    final BaseAnnotation copy() {
        // The copy is built from a q1 made from this annotation's properties with synchronized
        // access, and its native annotation is prepared for copying.
        final BaseAnnotation copy = new InkAnnotationImpl(new q1(this.properties), true);
        copy.nativeAnnotation.prepareForCopy();
        return copy;
    }

    /**
     * Checks if there is anything drawn on the page.
     *
     * @return {@code true} if there is anything drawn on the page, {@code false} otherwise.
     */
    @Override
    public final boolean hasDrawing() {
        final List<List<PointF>> bin = properties.a(100, List.class);
        List<List<PointF>> lines = bin == null ? new ArrayList<>() : bin;
        // True for more than one line or for one line with at least two points, so a single lone
        // point counts as nothing drawn.
        return lines != null && lines.size() > 0 &&
                (lines.size() > 1 || lines.get(0).size() > 1);
    }

    @Override
    public final void transformToBoundingBox(RectF width, RectF height) {
        final List<List<PointF>> bin = properties.a(100, List.class);
        List<List<PointF>> lines = bin == null ? new ArrayList<>() : bin;
        if (lines.isEmpty()) {
            return;
        }

        final List<List<PointF>> transformedLines = new ArrayList<>(lines.size());
        // Scale is the first rectangle's width over the second's, and it falls back to 1 when wp.a
        // rejects it.
        float scale = width.width() / height.width();
        if (!wp.a(scale)) scale = 1;

        float actualLineWidth = 0;
        boolean hasActualLineWidth = false;
        // The width saved in the native data wins when it parses; otherwise property 101 is used,
        // defaulting to 0.
        if (isAttached() &&
                nativeAnnotation.getAdditionalData("InkAnnotation.ActualLineWidth") != null) {
            try {
                actualLineWidth = Float.parseFloat(nativeAnnotation.getAdditionalData("InkAnnotation.ActualLineWidth"));
                hasActualLineWidth = true;
            } catch (NumberFormatException ignored) {
            }
        }
        if (!hasActualLineWidth) {
            actualLineWidth = properties.a(101, 0.0F).floatValue();
        }

        float oldXOffset = actualLineWidth / 2;
        float newXOffset = oldXOffset * scale;
        // A single line with a single point is not inset.
        boolean insetXCoordinates = lines.size() > 1 || lines.get(0).size() != 1;
        // Before the matrix is built, both rectangles shrink horizontally and grow vertically by
        // half the stroke width, and afterwards they are restored. For example, width 4 and scale
        // 2 inset the first by (4, -4) and the second by (2, -2).
        if (insetXCoordinates) {
            width.inset(newXOffset, -newXOffset);
            height.inset(oldXOffset, -oldXOffset);
        }

        final Matrix matrix = wp.a(width, height);

        if (insetXCoordinates) {
            width.inset(-newXOffset, newXOffset);
            height.inset(-oldXOffset, oldXOffset);
        }

        for (final List<PointF> line : lines) {
            final List<PointF> newLine = new ArrayList<>(line.size());
            for (final PointF oldPoint : line) {
                final PointF newPoint = new PointF(oldPoint.x, oldPoint.y);
                wp.a(newPoint, matrix);
                newLine.add(newPoint);
            }
            transformedLines.add(newLine);
        }

        ik.a((Object) transformedLines, "lines");
        properties.a(100, transformedLines);

        // Set the line width, at least 1.
        final float logicalLineWidth = Math.max(newXOffset * 2, 1);
        setLineWidth(logicalLineWidth);

        // Store the actual line width.
        if (isAttached()) {
            nativeAnnotation.setAdditionalData("InkAnnotation.ActualLineWidth",
                    String.valueOf(newXOffset * 2), false);
        }
    }
}
