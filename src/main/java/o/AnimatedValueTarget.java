package o;

/**
 * Receives each animated int value.
 */
public interface AnimatedValueTarget {
    void setAnimatedValue(int value);
}
