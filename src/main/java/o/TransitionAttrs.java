/*
 * Groups platform attribute IDs into arrays, one for each kind of transition setting.
 * ANIMATOR_ATTRS holds interpolator, duration, start delay and match order. Each of the other
 * arrays holds a single attribute.
 */
package o;

final class TransitionAttrs {

    static final int[] ANIMATOR_ATTRS = new int[]{android.R.attr.interpolator, android.R.attr.duration, android.R.attr.startDelay, android.R.attr.matchOrder};

    static final int[] RESIZE_CLIP_ATTRS = new int[]{android.R.attr.resizeClip};

    static final int[] VISIBILITY_MODE_ATTRS = new int[]{android.R.attr.transitionVisibilityMode};

    static final int[] FADING_MODE_ATTRS = new int[]{android.R.attr.fadingMode};

    static final int[] SLIDE_EDGE_ATTRS = new int[]{android.R.attr.slideEdge};

    static final int[] TRANSITION_ORDERING_ATTRS = new int[]{android.R.attr.transitionOrdering};
}
