/*
 * Keeps drawables inside a TextView's spans redrawing. ScheduleCallback forwards a drawable's
 * frame scheduling to the view's message queue and moves invalidation onto the main thread. When a
 * drawable's bounds change, it asks an Invalidator to lay the text out again; otherwise the view
 * is only redrawn. ViewInvalidator does that relayout by re-setting the text, merging repeated
 * requests into one posted run. clearSpans later clears each span drawable's callback. Subclasses
 * supply execute, cancel and isEnabled.
 */
package o;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.widget.TextView;

public abstract class DrawableScheduler {
    public abstract void cancel(Runnable runnable);

    public abstract void execute(Runnable runnable);

    public abstract boolean isEnabled();

    public static void clearSpans(TextView textView) {
        // The last-text-hashcode tag marks that callbacks were installed, and clearing it first
        // makes a second call a no-op.
        if (textView.getTag(com.lpl.lpleventsv2.R.id.markwon_drawables_scheduler_last_text_hashcode) != null) {
            textView.setTag(com.lpl.lpleventsv2.R.id.markwon_drawables_scheduler_last_text_hashcode, null);
            DrawableSpan[] spans = getSpans(textView);
            if (spans != null && spans.length > 0) {
                for (DrawableSpan drawableSpan : spans) {
                    drawableSpan.drawable.setDrawableCallback(null);
                }
            }
        }
    }

    public static DrawableSpan[] getSpans(TextView textView) {
        CharSequence text = textView.getText();
        // Null or empty text, or text that is not Spanned, yields null rather than an empty array,
        // so callers must check for null.
        int length = text != null ? text.length() : 0;
        if (length == 0 || !(text instanceof Spanned)) {
            return null;
        }
        return ((Spanned) text).getSpans(0, length, DrawableSpan.class);
    }

    public static final class ScheduleCallback implements Drawable.Callback {
        private final TextView view;
        private final Invalidator invalidator;
        private Rect lastBounds;

        public ScheduleCallback(TextView textView, Invalidator invalidator, Rect rect) {
            this.view = textView;
            this.invalidator = invalidator;
            // Copied so that later changes to the caller's Rect leave the stored bounds unchanged.
            this.lastBounds = new Rect(rect);
        }

        @Override
        public final void invalidateDrawable(Drawable drawable) {
            // Invalidation must happen on the main thread
            if (Looper.myLooper() != Looper.getMainLooper()) {
                // Off the main thread, the callback re-posts itself to the view's queue and
                // returns, and the retry then runs the bounds check on the main thread.
                this.view.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        ScheduleCallback.this.invalidateDrawable(drawable);
                    }
                });
                return;
            }
            Rect bounds = drawable.getBounds();
            // Changed bounds trigger the invalidator and are stored, so the same new size triggers
            // it only once; unchanged bounds just redraw the view.
            if (!this.lastBounds.equals(bounds)) {
                this.invalidator.invalidate();
                this.lastBounds = new Rect(bounds);
                return;
            }
            this.view.postInvalidate();
        }

        @Override
        public final void scheduleDrawable(Drawable drawable, Runnable runnable, long j) {
            // The drawable passes an absolute uptime, so subtracting the current uptime gives the
            // delay: for a time of 1000 and a current uptime of 960, the runnable is posted 40 ms
            // later.
            this.view.postDelayed(runnable, j - SystemClock.uptimeMillis());
        }

        @Override
        public final void unscheduleDrawable(Drawable drawable, Runnable runnable) {
            this.view.removeCallbacks(runnable);
        }

        interface Invalidator {
            void invalidate();
        }
    }

    public static final class ViewInvalidator implements ScheduleCallback.Invalidator, Runnable {
        private final TextView view;

        public ViewInvalidator(TextView textView) {
            this.view = textView;
        }

        @Override // o.DrawableScheduler.ScheduleCallback.Invalidator
        public final void invalidate() {
            // Removing any pending run before posting merges several invalidations into a single
            // text reset.
            this.view.removeCallbacks(this);
            this.view.post(this);
        }

        @Override // java.lang.Runnable
        public final void run() {
            // Re-setting the text makes the view lay out its spans again
            TextView textView = this.view;
            textView.setText(textView.getText());
        }
    }
}
