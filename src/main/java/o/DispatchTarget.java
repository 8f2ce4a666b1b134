package o;

/**
 * Where a Dispatcher sends its output.
 */
public interface DispatchTarget {
}
