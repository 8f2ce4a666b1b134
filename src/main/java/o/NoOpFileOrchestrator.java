/*
 * Draws rounded highlight marks over a region's rectangles. The constructor allocates one mark per
 * region rectangle, and read maps each through a matrix, inflates or reshapes it, and grows the
 * bounds to cover all marks. Draw then paints the marks with shared blend-mode paints. A mark
 * built with animate true also gets a stroke and, on its first draw, a short pulse animation whose
 * updates go to CacheFileMigrator.
 */
package o;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.animation.DecelerateInterpolator;

import com.pspdfkit.annotations.AnnotationType;

import java.util.ArrayList;
import java.util.List;

final class NoOpFileOrchestrator extends buildNetworkInfo {

    static final Paint fillPaint;
    static final Paint strokePaint;
    /**
     * A single scratch rectangle shared by all instances and reused in draw, so no rectangle is
     * allocated per mark.
     */
    private static final RectF tempRect;

    static {
        PorterDuffXfermode strokeMode = new PorterDuffXfermode(PorterDuff.Mode.OVERLAY);
        PorterDuffXfermode fillMode = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);
        tempRect = new RectF();
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setXfermode(fillMode);

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setXfermode(strokeMode);
    }

    /**
     * These sizes are not assigned in this class; they start at 0, and read uses them as given.
     */
    int defaultInset;
    int noteOutset;

    float insetAmount;
    float radiusRatio;
    int animatedInset;
    int minCornerRadius;
    int maxCornerRadius;
    int noteSize;
    private final HighlightTarget strategy;
    private final List<RectF> rects;
    private float cornerRadius;
    private boolean animate;

    final boolean hasStroke;

    NoOpFileOrchestrator(HighlightTarget state, boolean animate) {
        this.strategy = state;
        this.animate = animate;
        this.hasStroke = animate;

        // read indexes these marks by the region's current size, so the region must keep the
        // rectangle count it had here.
        this.rects = new ArrayList<>(state.region.rects.size());
        for (int i = 0; i < state.region.rects.size(); i++) {
            this.rects.add(new RectF());
        }
    }

    @Override
    public void read(Matrix matrix) {
        super.read(matrix);
        this.cornerRadius = minCornerRadius;
        RectF tmpRect = new RectF();
        for (int i = 0; i < strategy.region.rects.size(); i++) {
            RectF markRect = rects.get(i);
            tmpRect.set(strategy.region.rects.get(i));

            if (strategy.annotation != null) {
                // A negative dx widens and a positive dy narrows, so a 100 by 20 rectangle with
                // noteOutset 4 becomes 108 by 12. Any annotation, not only a note, selects
                // noteOutset.
                tmpRect.inset(-noteOutset, noteOutset);
            } else {
                tmpRect.inset(-defaultInset, defaultInset);
            }

            markRect.set(tmpRect);
            matrix.mapRect(markRect);

            setVerbosity annotation = strategy.annotation;
            if (annotation != null && annotation.getAnnotationType() == AnnotationType.NOTE) {
                // A note mark becomes a square around the mapped center: noteSize 32 and
                // noteOutset 4 give halfSize 20, a 40 by 40 square, and integer division makes
                // noteSize 33 give the same.
                int halfSize = noteSize / 2 + noteOutset;
                float centerX = markRect.centerX();
                float centerY = markRect.centerY();
                markRect.set(centerX - halfSize, centerY - halfSize, centerX + halfSize, centerY + halfSize);
            }

            // Each mark's height times radiusRatio is clamped to the min and max radius, and the
            // largest result over all marks is kept: height 40, ratio 0.25 and range 4 to 8 give
            // 8.
            cornerRadius = Math.max(
                cornerRadius,
                Math.max(minCornerRadius, Math.min(markRect.height() * radiusRatio, maxCornerRadius))
            );

            // Left and top are truncated, and right and bottom are rounded up, to fit the integer
            // bounds.
            int left = (int) markRect.left;
            int top = (int) markRect.top;
            int right = (int) Math.ceil(markRect.right);
            int bottom = (int) Math.ceil(markRect.bottom);

            if (i == 0) {
                getBounds().set(left, top, right, bottom);
            } else {
                getBounds().union(left, top, right, bottom);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Runs once: with repeat count 1 and REVERSE, the value goes from 0 to animatedInset in
        // 150 ms and back again, 300 ms in all.
        if (animate) {
            animate = false;

            ValueAnimator animator = ObjectAnimator.ofFloat(0, animatedInset);
            animator.addUpdateListener(new CacheFileMigrator(this));
            animator.setDuration(150);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.setRepeatCount(1);
            animator.start();
            invalidateSelf();
        }

        for (RectF markRect : rects) {
            RectF rect = tempRect;
            rect.set(markRect);

            if (insetAmount != 0) {
                rect.inset(-insetAmount, -insetAmount);
            }

            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, fillPaint);

            // hasStroke keeps the constructor's animate flag, which stays set after animate is
            // cleared.
            if (hasStroke) {
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, strokePaint);
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
