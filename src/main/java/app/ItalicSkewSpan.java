/*
 * Text span that slants glyphs by a fixed negative skew, set both when measuring and drawing so
 * the measured width matches what is drawn.
 */
package app;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class ItalicSkewSpan extends MetricAffectingSpan {
    @Override
    public final void updateMeasureState(TextPaint paint) {
        paint.setTextSkewX(-0.25f);
    }

    @Override
    public final void updateDrawState(TextPaint paint) {
        paint.setTextSkewX(-0.25f);
    }
}
