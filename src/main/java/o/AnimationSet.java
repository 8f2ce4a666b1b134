/*
 * Runs a group of Animator2 objects as one set. Setting a delay, interpolator or listener, or
 * calling add, only has an effect before start. start passes the stored delay, the interpolator
 * and a counting adapter to each animator, then calls AudioAttributesCompatParcelizer() on it. The
 * adapter notifies the AnimatorEndListener only after every animator has reported through
 * RemoteActionCompatParcelizer. It then clears the started flag, so the set can run again.
 */
package o;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Iterator;

public class AnimationSet {
    AnimatorEndListener listener;
    /**
     * One adapter is shared by all animators. The listener fires, with null, only when count
     * reaches animators.size(); for example, three animators need three callbacks.
     */
    private final AnimatorCounterListener listenerAdapter = new AnimatorCounterListener() {
        private boolean ended = false;
        private int count = 0;

        @Override
        public void RemoteActionCompatParcelizer(View view) {
            int i = this.count + 1;
            this.count = i;
            if (i == AnimationSet.this.animators.size()) {
                if (AnimationSet.this.listener != null) {
                    AnimationSet.this.listener.RemoteActionCompatParcelizer(null);
                }
                // Clears count and ended and calls reset(), which clears started, so the next
                // start reconfigures each animator.
                resetCount();
            }
        }

        @Override
        public void AudioAttributesCompatParcelizer(View view) {
            // Only the first call is forwarded until resetCount clears ended.
            if (!this.ended) {
                this.ended = true;
                if (AnimationSet.this.listener != null) {
                    AnimationSet.this.listener.AudioAttributesCompatParcelizer(null);
                }
            }
        }

        void resetCount() {
            this.count = 0;
            this.ended = false;
            AnimationSet.this.reset();
        }
    };
    final ArrayList<Animator2> animators = new ArrayList<>();
    private Interpolator interpolator;
    private long startDelay;
    private boolean started;

    public AnimationSet() {
        // -1 marks that no delay was set. start skips values below zero, so an explicit 0 is still
        // applied.
        this.startDelay = -1;
    }

    public AnimationSet add(Animator2 animator2) {
        if (!this.started) {
            this.animators.add(animator2);
        }
        return this;
    }

    /**
     * Unlike add, this appends even after start. The second animator receives the value that the
     * first returns from RemoteActionCompatParcelizer().
     */
    public AnimationSet then(Animator2 animator2, Animator2 animator22) {
        this.animators.add(animator2);
        animator22.RemoteActionCompatParcelizer(animator2.RemoteActionCompatParcelizer());
        this.animators.add(animator22);
        return this;
    }

    public void start() {
        if (!this.started) {
            Iterator<Animator2> it = this.animators.iterator();
            while (it.hasNext()) {
                Animator2 next = it.next();
                long j = this.startDelay;
                if (j >= 0) {
                    next.write(j);
                }
                Interpolator interpolator = this.interpolator;
                if (interpolator != null) {
                    next.read(interpolator);
                }
                if (this.listener != null) {
                    // The adapter is attached only if a listener was set before start.
                    next.write(this.listenerAdapter);
                }
                next.AudioAttributesCompatParcelizer();
            }
            this.started = true;
        }
    }

    void reset() {
        this.started = false;
    }

    public void cancel() {
        if (this.started) {
            Iterator<Animator2> it = this.animators.iterator();
            while (it.hasNext()) {
                // Calls write() with no arguments on each animator. Clearing started afterwards
                // allows the set to be configured again.
                it.next().write();
            }
            this.started = false;
        }
    }

    public AnimationSet setStartDelay(long j) {
        if (!this.started) {
            this.startDelay = j;
        }
        return this;
    }

    public AnimationSet setInterpolator(Interpolator interpolator) {
        if (!this.started) {
            this.interpolator = interpolator;
        }
        return this;
    }

    public AnimationSet setListener(AnimatorEndListener animatorEndListener) {
        if (!this.started) {
            this.listener = animatorEndListener;
        }
        return this;
    }
}
