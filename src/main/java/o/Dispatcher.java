/*
 * Single-method interface that hands a source, target and options to one dispatch call.
 */
package o;

public interface Dispatcher {
    void dispatch(DispatchSource source, DispatchTarget target, DispatchOptions options);
}
