/*
 * Places a drawable beside an annotation: its anchor is the midpoint of the bounding box's right
 * edge, and after the view matrix is applied it is shifted by the theme's horizontal offset. The
 * constructor subscribes to the annotation's property changes and computes the first position;
 * property 9 recomputes the anchor, and release unsubscribes.
 */
package o;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.pspdfkit.internal.rh;
import com.pspdfkit.internal.wp;

public final class DrawableAnnotationView extends AnnotationDrawable implements rh {

    private final int pivotOffset;

    public DrawableAnnotationView(Drawable drawable, AnnotationModel annotation, AnnotationThemeConfig themeConfig) {
        super(drawable, annotation, themeConfig);

        this.pivotOffset = themeConfig.horizontalOffset;

        annotation.propertyManager.addOnAnnotationPropertyChangeListener(this);

        updatePosition();
    }

    @Override
    protected final void updatePosition() {
        annotation.getBoundingBox(boundingBox);

        // Anchor at the right edge, vertically centered.
        anchorPoint.set(
                boundingBox.right,
                boundingBox.top - (boundingBox.top - boundingBox.bottom) * 0.5f);

        super.updatePosition();
    }

    @Override
    public final void onAnnotationPropertyChange(AnnotationModel annotation, int propertyId, Object previousValue, Object newValue) {
        switch (propertyId) {
            // Only property id 9 moves the anchor. Every other property change is ignored.
            case 9:
                updatePosition();
                break;
        }
    }

    @Override
    public final void release() {
        super.release();

        // Stops the listener added in the constructor, so property changes no longer call
        // updatePosition.
        annotation.propertyManager.removeOnAnnotationPropertyChangeListener(this);
    }

    @Override
    public final void applyMatrix(Matrix matrix) {
        super.applyMatrix(matrix);

        wp.a(anchorPoint, screenPoint, matrix);

        // The offset is added after the matrix has been applied, so the matrix does not scale it.
        screenPoint.x += pivotOffset;

        // The bounds are a box of halfWidth by halfHeight around the shifted point. Example: point
        // (200, 50) with half sizes 10 and 8 gives left 190, right 210, top 42 and bottom 58.
        // round then writes integer bounds into roundedBounds.
        screenBounds.top = screenPoint.y - halfHeight;
        screenBounds.bottom = screenPoint.y + halfHeight;
        screenBounds.left = screenPoint.x - halfWidth;
        screenBounds.right = screenPoint.x + halfWidth;
        screenBounds.round(roundedBounds);
    }
}
