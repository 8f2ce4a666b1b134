/*
 * Holds one Dispatcher in a final, package-visible field set at construction.
 */
package o;

public final class DispatcherHolder {
    final Dispatcher dispatcher;

    public DispatcherHolder(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
