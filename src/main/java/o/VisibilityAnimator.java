/*
 * A Builder gathers two flags, whether show and whether hide should fade, and build() hands them
 * to the constructor, which hides the view at once. show() and hide() each cancel any fade still
 * running before they act, so at most one animator is held in running at a time, and start() gives
 * every fade the same 200 ms.
 */
package o;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Written (from FastScrollThumb): shows and hides a view (the fast scroller's bubble), fading it in
 * and out when the builder asks for the show and hide animations. The view starts hidden
 * (INVISIBLE); a hide that ends sets it INVISIBLE again unless a show came in between.
 */
public final class VisibilityAnimator {
    private static final long FADE_MS = 200;
    private final View view;
    private final boolean animateShow;
    private final boolean animateHide;
    private Animator running;

    private VisibilityAnimator(View view, boolean animateShow, boolean animateHide) {
        this.view = view;
        this.animateShow = animateShow;
        this.animateHide = animateHide;
        view.setVisibility(View.INVISIBLE);
    }

    public void show() {
        cancel();
        view.setVisibility(View.VISIBLE);
        if (animateShow) {
            // A view left partly faded by an interrupted hide, say at alpha 0.4, fades up from
            // 0.4; a view already at full alpha starts again from 0.
            start(ObjectAnimator.ofFloat(view, View.ALPHA, view.getAlpha() < 1f ? view.getAlpha() : 0f, 1f), false);
        } else {
            // Resets alpha because a cancelled hide fade may have left it below 1.
            view.setAlpha(1f);
        }
    }

    public void hide() {
        cancel();
        if (animateHide) {
            start(ObjectAnimator.ofFloat(view, View.ALPHA, view.getAlpha(), 0f), true);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    private void start(Animator animator, final boolean hideAtEnd) {
        animator.setDuration(FADE_MS);
        animator.addListener(new AnimatorListenerAdapter() {
            // Cancelling an Android animator calls onAnimationCancel and then onAnimationEnd, so
            // this flag keeps an interrupted hide from hiding the view that the following show()
            // just made visible.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (hideAtEnd && !cancelled) view.setVisibility(View.INVISIBLE);
            }
        });
        running = animator;
        animator.start();
    }

    private void cancel() {
        if (running != null) {
            running.cancel();
            running = null;
        }
    }

    public static final class Builder {
        private final View view;
        private boolean animateShow;
        private boolean animateHide;

        public Builder(View view) {
            this.view = view;
        }

        public Builder withShowAnimator() {
            animateShow = true;
            return this;
        }

        public Builder withHideAnimator() {
            animateHide = true;
            return this;
        }

        public VisibilityAnimator build() {
            return new VisibilityAnimator(view, animateShow, animateHide);
        }
    }
}
