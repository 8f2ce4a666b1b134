package app;

/** A mutable holder for an animation flag. */
public final class AnimationFlag {
  public boolean animating;
}
