package o;

/**
 * One border of a BorderSource.
 */
public interface Border {
}
