package o;

/**
 * An update collected by an ArgumentsHolder.
 */
public interface ViewUpdate {
}
