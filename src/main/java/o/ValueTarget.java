package o;

/**
 * Applies an int value.
 */
public interface ValueTarget {
    void applyValue(int value);
}
