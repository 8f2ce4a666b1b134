package o;

/**
 * Options of one Dispatcher.dispatch call.
 */
public interface DispatchOptions {
}
