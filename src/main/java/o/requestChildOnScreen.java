/*
 * Draws a circular progress indicator from a setAdapterInternal spec: a full ring for the track
 * and arcs for the indicator, with optional rounded end caps, all scaled by a show/hide progress
 * fraction. adjustCanvas must run before fillIndicator and fillTrack, because it centers and
 * rotates the canvas and sets the direction, strokeWidth, radius and fillRadius fields that those
 * methods and drawEndCap read. Until adjustCanvas runs, these widths and radii are zero.
 */
package o;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

final class requestChildOnScreen extends absorbGlows<setAdapterInternal> {

    /**
     * +1 or -1, multiplied into every angle, so a non-zero reverse in the spec flips the drawing
     * to counter-clockwise.
     */
    private int direction;

    /**
     * Stroke width from the spec times the progress fraction, so it grows from zero while showing.
     */
    private float strokeWidth;

    /**
     * Radius of the stroke's centerline, measured from the canvas origin after the translate.
     */
    private float radius;

    /**
     * Corner radius of the rounded caps, scaled like strokeWidth; when it is zero, no caps are
     * drawn.
     */
    private float fillRadius;

    public requestChildOnScreen(setAdapterInternal setadapterinternal) {
        super(setadapterinternal);
        direction = 1;
    }

    @Override
    public final void adjustCanvas(Canvas canvas, float progressFraction) {
        // Half the preferred size. With size 40 and padding 4 this is 24, so the origin moves to
        // the center and the clip keeps drawing inside the 48-pixel square.
        float desiredHalfCanvasSize =
                ((setAdapterInternal) this.spec).size / 2.0F
                + (float) ((setAdapterInternal) this.spec).padding;
        canvas.translate(desiredHalfCanvasSize, desiredHalfCanvasSize);
        // Rotating by -90 makes angle 0 point to the top instead of the right.
        canvas.rotate(-90F);
        canvas.clipRect(
                -desiredHalfCanvasSize,
                -desiredHalfCanvasSize,
                desiredHalfCanvasSize,
                desiredHalfCanvasSize
        );
        direction = ((setAdapterInternal) this.spec).reverse != 0 ? -1 : 1;
        strokeWidth = (float) ((setAdapterInternal) this.spec).strokeWidth * progressFraction;
        fillRadius = (float) ((setAdapterInternal) this.spec).fillWidth * progressFraction;
        // Insetting by half the full stroke keeps the stroke inside size: size 40 and stroke 4
        // give 18.
        radius =
                (((setAdapterInternal) this.spec).size - ((setAdapterInternal) this.spec).strokeWidth) / 2.0F;
        // While showing or hiding, the radius is shifted by the part of the stroke not yet drawn.
        if (
                drawable.isShowing() && ((setAdapterInternal) this.spec).startCap == 2
                        || drawable.isHiding()
                        && ((setAdapterInternal) this.spec).endCap == 1) {
            // With stroke 4 and fraction 0.5, radius 18 becomes 19, so the thinner stroke of width
            // 2 spans 18 to 20 and keeps the full stroke's outer edge. The return skips the inward
            // case below.
            radius =
                    radius + ((float) ((setAdapterInternal) this.spec).strokeWidth * (
                            1.0F - progressFraction)
                    ) / 2.0F;
            return;
        }
        // The mirrored cap values pull the radius inward by the same amount, which keeps the inner
        // edge fixed instead: 17 with width 2 spans 16 to 18.
        if (
                drawable.isShowing() && ((setAdapterInternal) this.spec).startCap == 1
                        || drawable.isHiding()
                        && ((setAdapterInternal) this.spec).endCap == 2) {
            radius =
                    radius - ((float) ((setAdapterInternal) this.spec).strokeWidth * (
                            1.0F - progressFraction)
                    ) / 2.0F;
        }
    }

    @Override
    final void fillIndicator(
            Canvas canvas,
            Paint resource,
            float desiredFirstArcStartPositionFraction,
            float desiredFirstArcEndPositionFraction,
            int i
    ) {
        // Equal fractions mean an empty arc, so nothing is drawn.
        if (desiredFirstArcStartPositionFraction == desiredFirstArcEndPositionFraction) {
            return;
        }
        resource.setStyle(Paint.Style.STROKE);
        resource.setStrokeCap(Paint.Cap.BUTT);
        resource.setAntiAlias(true);
        resource.setColor(i);
        resource.setStrokeWidth(strokeWidth);
        float startAngle = (float) direction * 360F * desiredFirstArcStartPositionFraction;
        // The sweep wraps past the top when the end lies below the start. Start 0.8 and end 0.2
        // give (1.2 - 0.8) * 360 = 144 degrees from a start angle of 288, and both are negated
        // when direction is -1.
        float desiredFirstArcEndPositionFraction1 =
                ((desiredFirstArcEndPositionFraction >= desiredFirstArcStartPositionFraction
                ? desiredFirstArcEndPositionFraction
                : desiredFirstArcEndPositionFraction + 1.0F)
                 - desiredFirstArcStartPositionFraction
                )
                * 360.0F * (float) direction;
        canvas.drawArc(
                new RectF(-radius, -radius, radius, radius),
                startAngle,
                desiredFirstArcEndPositionFraction1,
                false,
                resource
        );
        // Caps are skipped for a full circle, which has no ends to round.
        if (fillRadius > 0.0F && Math.abs(desiredFirstArcEndPositionFraction1) < 360F) {
            resource.setStyle(Paint.Style.FILL);
            RectF rectF = new RectF(
                    -fillRadius,
                    -fillRadius,
                    fillRadius,
                    fillRadius
            );
            // Flag true for the start and false for the end places the two caps on opposite sides
            // of their angles.
            drawEndCap(canvas, resource, strokeWidth, fillRadius, startAngle, true, rectF);
            drawEndCap(
                    canvas,
                    resource,
                    strokeWidth,
                    fillRadius,
                    startAngle + desiredFirstArcEndPositionFraction1,
                    false,
                    rectF
            );
        }
    }

    @Override
    final void fillTrack(Canvas canvas, Paint resource) {
        int i =
                ((setAdapterInternal) this.spec).color;
        // The track color's alpha is scaled by the drawable's alpha with integer division: alpha
        // 128 with drawable alpha 128 gives 128 * 128 / 255 = 64.
        int j = drawable.getAlpha();
        int k = (
                BackwardsCompatNodeKt$onDrawCacheReadsChanged$1.compositeWithAlpha(i, (Color.alpha(i) * j) / 255)
        );
        resource.setStyle(Paint.Style.STROKE);
        resource.setStrokeCap(Paint.Cap.BUTT);
        resource.setAntiAlias(true);
        resource.setColor(k);
        resource.setStrokeWidth(strokeWidth);
        // A full ring at the same radius and width as the indicator arcs.
        canvas.drawArc(
                new RectF(-radius, -radius, radius, radius),
                0.0F,
                360F,
                false,
                resource
        );
    }

    /**
     * Draws one cap at angle f2. After the rotation, x runs along the radius, and the sign of f5
     * picks the tangential side. A rectangle inset by f1 from the stroke's inner and outer edges
     * covers the middle, and two quarter-circle wedges of radius f1 round its corners.
     */
    private void drawEndCap(
            Canvas canvas, Paint resource, float f, float f1, float f2, boolean flag,
            RectF rectF
    ) {
        float f4 = (float) (flag ? -1 : 1);
        float f5 = f4 * (float) direction;
        canvas.save();
        canvas.rotate(f2);
        canvas.drawRect(
                radius - (f / 2.0F) + f1,
                Math.min(0.0F, f1 * f5),
                radius + (f / 2.0F) - f1,
                Math.max(0.0F, f1 * f5),
                resource
        );
        // Moves to the inner corner's center; the translate by f - 2*f1 below then reaches the
        // outer corner's center.
        canvas.translate(radius - (f / 2.0F) + f1, 0.0F);
        canvas.drawArc(rectF, 180F, 90F * -f5, true, resource);
        canvas.translate(f - (2.0F * f1), 0.0F);
        canvas.drawArc(rectF, 0.0F, 90F * f5, true, resource);
        // Restoring undoes the rotation and translations, so the next cap starts from the centered
        // canvas.
        canvas.restore();
    }

    @Override
    public final int getPreferredWidth() {
        // Size plus padding on both sides (the shift doubles padding), so size 40 and padding 4
        // give 48.
        return
                ((setAdapterInternal) this.spec).size
                + (((setAdapterInternal) this.spec).padding << 1);
    }

    @Override
    public final int getPreferredHeight() {
        // Equal to the width, so the indicator is square and matches the square clip.
        return
                ((setAdapterInternal) this.spec).size
                + (((setAdapterInternal) this.spec).padding << 1);
    }
}
