/*
 * Paints a corner badge. Each draw resizes the bounds to the whole canvas and fills the triangle
 * spanning the top and left edges with the background colour. It then strokes two lines in the
 * stroke colour from near one point left of centre: a short arm rising left and a longer arm
 * rising right. Every size is an integer fraction of the bounds, so the mark scales with the
 * canvas.
 */
package o;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class BadgeDrawable extends Drawable {
    private int backgroundColor = Color.parseColor("#fb4f15");
    /**
     * -1 is the ARGB int for opaque white, used unless a stroke colour is passed in.
     */
    private int strokeColor = -1;

    public BadgeDrawable() {
    }

    /**
     * A null argument keeps the matching default colour.
     */
    public BadgeDrawable(Integer num, Integer num2) {
        if (num != null) {
            this.backgroundColor = num.intValue();
        }
        if (num2 != null) {
            this.strokeColor = num2.intValue();
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        // Bounds are reset to the canvas size on every draw, so bounds set by a caller are
        // replaced.
        setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(this.backgroundColor);
        Rect bounds = getBounds();
        int width = bounds.right - bounds.left;
        int height = bounds.bottom - bounds.top;
        Point point = new Point(0, 0);
        Point point2 = new Point(width, 0);
        Point point3 = new Point(0, height);
        Path path = new Path();
        path.moveTo((float) point.x, (float) point.y);
        path.lineTo((float) point2.x, (float) point2.y);
        path.lineTo((float) point3.x, (float) point3.y);
        canvas.drawPath(path, paint);
        Paint paint2 = new Paint();
        paint2.setColor(this.strokeColor);
        paint2.setAntiAlias(true);
        paint2.setStrokeWidth((float) (getBounds().right / 10));
        paint2.setStyle(Paint.Style.STROKE);
        float centerX = (float) (getBounds().centerX() - (getBounds().right / 5));
        float centerY = (float) (getBounds().centerY() - (getBounds().bottom / 20));
        // On a 100x100 canvas, the centre (50,50) gives the anchor (30,45). The short arm ends at
        // (16,31), the long arm runs from (25,45) to (55,20), and the stroke is 10 wide.
        Point point4 = new Point((int) centerX, (int) centerY);
        Point point5 = new Point((int) (centerX - ((float) (getBounds().right / 7))), (int) (centerY - ((float) (getBounds().bottom / 7))));
        Point point6 = new Point((int) ((float) (point4.x + (getBounds().right / 4))), (int) (centerY - ((float) (getBounds().bottom / 4))));
        canvas.drawLine((float) point4.x, (float) point4.y, (float) point5.x, (float) point5.y, paint2);
        canvas.drawLine((float) (point4.x - (getBounds().right / 20)), (float) point4.y, (float) point6.x, (float) point6.y, paint2);
    }

    @Override
    public final void setAlpha(int i) {
    }

    @Override
    public final int getOpacity() {
        return 0;
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }
}
