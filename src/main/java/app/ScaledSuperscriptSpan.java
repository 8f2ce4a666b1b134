/*
 * A span that shrinks text to three quarters of its size and raises it, applying the same change
 * both when measuring and when drawing so the layout matches what is drawn.
 */
package app;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class ScaledSuperscriptSpan extends MetricAffectingSpan {
    @Override
    public final void updateDrawState(TextPaint textPaint) {
        textPaint.setTextSize(textPaint.getTextSize() * 0.75f);
        // ascent is read after the resize and is negative, so the baseline moves up by half the
        // shrunk ascent; an ascent of -30 gives a shift of -15.
        textPaint.baselineShift += (int) (textPaint.ascent() / 2.0f);
    }

    @Override
    public final void updateMeasureState(TextPaint textPaint) {
        textPaint.setTextSize(textPaint.getTextSize() * 0.75f);
        textPaint.baselineShift += (int) (textPaint.ascent() / 2.0f);
    }
}
