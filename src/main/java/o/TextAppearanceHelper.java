/*
 * Keeps a TextPaint in step with a text appearance spec and notifies an owning view when text
 * needs redrawing. setTextAppearance loads the spec's font, measure state and draw state into the
 * paint, sets dirty and invalidates the owner. The font callback does the same for fonts that fail
 * or arrive asynchronously.
 */
package o;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

public final class TextAppearanceHelper {

    public boolean dirty = true;
    public float textWidth;

    public TextAppearanceSpec textAppearance;

    public final TextPaint textPaint;

    public final FontLoadCallback fontCallback;

    /**
     * Weak, so this helper does not keep its owner alive; a cleared reference just skips
     * notifications.
     */
    WeakReference<Callback> callbackRef = new WeakReference<>(null);

    public interface Callback {

        int[] getState();

        boolean onStateChange(int[] state);

        void invalidate();
    }

    public TextAppearanceHelper(Callback callback) {
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.callbackRef = new WeakReference<>(callback);
        fontCallback =
                new FontLoadCallback() {
                    @Override
                    public final void onFontRetrievalFailed(int reason) {
                        dirty = true;
                        Callback callback = callbackRef.get();
                        if (callback != null) {
                            callback.invalidate();
                        }
                    }

                    @Override
                    public final void onFontRetrieved(
                            Typeface typeface, boolean fontResolvedSynchronously) {
                        // Synchronous results are skipped; setTextAppearance itself sets dirty and
                        // invalidates the owner after its font calls.
                        if (fontResolvedSynchronously) {
                            return;
                        }
                        dirty = true;
                        Callback callback = callbackRef.get();
                        if (callback != null) {
                            callback.invalidate();
                        }
                    }
                };
    }

    public final void setTextAppearance(TextAppearanceSpec appearance, Context context) {
        // Identity check: passing the current spec again does nothing, while null clears the spec
        // but still invalidates the owner.
        if (textAppearance != appearance) {
            this.textAppearance = appearance;
            if (appearance != null) {
                TextPaint tp = textPaint;
                FontLoadCallback callback = fontCallback;
                // A resource id of 0 skips the cache lookup and always takes the measure-state
                // path.
                int fontFamilyResourceId = appearance.fontFamilyResourceId;
                // A cached font is applied directly; otherwise the measure state is updated with the font callback.
                if ((fontFamilyResourceId != 0 ? CachedFonts.getCachedFont(context, fontFamilyResourceId) : null) != null) {
                    appearance.applyTypeface(tp, appearance.getFont(context));
                } else {
                    appearance.updateMeasureState(context, tp, callback);
                }
                Callback delegate = callbackRef.get();
                if (delegate != null) {
                    // Set before updateDrawState so the draw state is resolved against the owner's
                    // current drawable state.
                    textPaint.drawableState = delegate.getState();
                }
                appearance.updateDrawState(context, textPaint, fontCallback);
                dirty = true;
            }
            Callback delegate = callbackRef.get();
            if (delegate != null) {
                delegate.invalidate();
                // The owner gets its current state back through onStateChange, and its boolean
                // result is ignored.
                delegate.onStateChange(delegate.getState());
            }
        }
    }
}
