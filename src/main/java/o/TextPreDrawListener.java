/*
 * Slides the held TextView up into place just before it is drawn.
 */
package o;

import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

public final class TextPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private TextViewHolder holder;

    public TextPreDrawListener(TextViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onPreDraw() {
        TextView textView = this.holder.textView;
        // Shifts the view down by its own measured height, so it starts one full height below its
        // final position.
        textView.setTranslationY(textView.getMeasuredHeight());
        // Moves it back to zero offset over 250 ms, slowing as it lands.
        ViewCompat.animate(this.holder.textView).translationY(0.0F).setDuration(250L).setInterpolator(new DecelerateInterpolator());
        // Returning true lets the current draw go ahead.
        return true;
    }
}
