/*
 * Handler that ignores the provided value and only calls Initializer.initialize when notified.
 */
package app;

public final class SmoothScrollAction implements DeferredValue.Handler {
    @Override // app.DeferredValue.Handler
    public final void onAvailable(ValueProvider provider) {
        Initializer.initialize();
    }
}
