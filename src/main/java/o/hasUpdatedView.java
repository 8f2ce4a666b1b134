package o;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import java.util.ArrayList;

public final class hasUpdatedView {
    public ValueAnimator IconCompatParcelizer = null;
    public final Animator.AnimatorListener write;
    public final ArrayList<read> AudioAttributesCompatParcelizer = new ArrayList<>();
    public read RemoteActionCompatParcelizer = null;

    public static final class read {
        public final int[] write;
        public final ValueAnimator IconCompatParcelizer;

        public read(int[] iArr, ValueAnimator valueAnimator) {
            this.write = iArr;
            this.IconCompatParcelizer = valueAnimator;
        }
    }

    public hasUpdatedView() {
        this.write = new AnimationEndListener();
    }

    private final class AnimationEndListener extends AnimatorListenerAdapter {
        @Override
        public final void onAnimationEnd(Animator animator) {
            // Forget the running animator once it has finished.
            if (IconCompatParcelizer == animator) {
                IconCompatParcelizer = null;
            }
        }
    }
}
