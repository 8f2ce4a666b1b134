package o;

/**
 * Where a Dispatcher takes its input from.
 */
public interface DispatchSource {
}
