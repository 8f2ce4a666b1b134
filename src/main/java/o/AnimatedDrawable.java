package o;

import android.graphics.drawable.Drawable;

/**
 * A drawable drawn at the current animated value.
 */
public abstract class AnimatedDrawable extends Drawable {
    public float animatedValue;
}
