/*
 * Container layout whose drawing and opacity go through a RevealHelper, exposing the helper's
 * reveal info, scrim color and overlay drawable as widget properties. The helper reaches the plain
 * ContainerLayout behaviour through superDraw and superIsOpaque, so those two must call super
 * directly and never route back into the helper.
 */
package o;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class RevealLayout extends ContainerLayout implements RevealWidget {

    private final RevealHelper helper;

    public RevealLayout(Context context) {
        this(context, null);
    }

    public RevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = new RevealHelper(this);
    }

    @Override
    public final void buildRevealCache() {
        helper.buildRevealCache();
    }

    @Override
    public final void destroyRevealCache() {
        helper.destroyRevealCache();
    }

    @Override
    public void setRevealInfo(RevealWidget.RevealInfo revealInfo) {
        helper.setRevealInfo(revealInfo);
    }

    @Override
    public final RevealWidget.RevealInfo getRevealInfo() {
        return helper.getRevealInfo();
    }

    @Override
    public void setCircularRevealScrimColor(int color) {
        helper.scrimPaint.setColor(color);
        // Invalidating makes the view redraw with the new scrim color.
        helper.view.invalidate();
    }

    @Override
    public final int getCircularRevealScrimColor() {
        return helper.scrimPaint.getColor();
    }

    @Override
    public void setCircularRevealOverlayDrawable(Drawable drawable) {
        helper.overlayDrawable = drawable;
        // Invalidating makes the view redraw with the new overlay drawable.
        helper.view.invalidate();
    }

    // The helper is still null while the superclass constructor runs.
    @Override
    public void draw(Canvas canvas) {
        if (helper != null) {
            helper.draw(canvas);
        } else {
            super.draw(canvas);
        }
    }

    @Override
    public final void superDraw(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    public boolean isOpaque() {
        // Same null guard as draw, for calls made before the helper exists.
        if (helper != null) {
            // Opaque only when the plain layout reports opaque and the helper is not revealing.
            return helper.delegate.superIsOpaque() && !helper.isRevealing();
        } else {
            return super.isOpaque();
        }
    }

    @Override
    public final boolean superIsOpaque() {
        return super.isOpaque();
    }
}
