/*
 * Draws a horizontal rule as a leading-margin span that reserves no margin. For each line, it
 * copies the text paint and recolors it. It applies VitalInfo.lineWidth as the stroke width when
 * that value is not negative. It then fills a bar centered between the line's top and bottom.
 */
package o;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

public final class HorizontalLineSpan implements LeadingMarginSpan {

    private final Rect rect = DrawingObjects.rect();
    private final Paint paint = DrawingObjects.paint();
    private final VitalInfo vitalInfo;

    public HorizontalLineSpan(VitalInfo vitalInfo) {
        this.vitalInfo = vitalInfo;
    }

    @Override
    public final int getLeadingMargin(boolean first) {
        return 0;
    }

    @Override
    public final void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        // Despite its name, midX is the vertical center of the line. For example, top 10 and
        // bottom 30 give 20.
        int midX = top + (bottom - top) / 2;
        this.paint.set(p);
        VitalInfo attrs = this.vitalInfo;
        Paint paint = this.paint;
        // Keeps the low 24 bits (the RGB) of the text color and takes the top alpha byte from the
        // constant, so the rule is the text color at a fixed translucency.
        paint.setColor(paint.getColor() & 16777215 | 419430400);
        paint.setStyle(Paint.Style.FILL);
        int width = attrs.lineWidth;
        if (width >= 0) {
            paint.setStrokeWidth((float) width);
        }

        // The stroke width is rounded, halved and rounded again. For example, 5.0 gives 5, then
        // 2.5, then 3, for a bar 6 px tall. A width of 0 gives a zero-height bar.
        int halfStrokeInt = (int) ((int) (this.paint.getStrokeWidth() + 0.5F) / 2.0F + 0.5F);
        int leftX;
        int rightX;
        // A positive dir runs the bar from x to the right canvas edge. Otherwise it runs leftward,
        // ending at x.
        if (dir > 0) {
            leftX = x;
            rightX = c.getWidth();
        } else {
            leftX = x - c.getWidth();
            rightX = x;
        }

        this.rect.set(leftX, midX - halfStrokeInt, rightX, midX + halfStrokeInt);
        c.drawRect(this.rect, this.paint);
    }
}
