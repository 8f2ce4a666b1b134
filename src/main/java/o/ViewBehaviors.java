package o;

/** Written (from FastScrollThumb): the fast scroller's view behaviours. */
public final class ViewBehaviors {
    private ViewBehaviors() {
    }

    /** Shown while the handle is held, hidden when it is let go; list scrolling alone changes nothing. */
    public static final class AnimatorBehavior implements ViewBehavior {
        private final VisibilityAnimator animator;

        public AnimatorBehavior(VisibilityAnimator animator) {
            this.animator = animator;
        }

        @Override
        public void onHandleGrabbed() {
            animator.show();
        }

        @Override
        public void onHandleReleased() {
            animator.hide();
        }

        @Override
        public void onScrollStarted() {
        }

        @Override
        public void onScrollFinished() {
        }
    }
}
