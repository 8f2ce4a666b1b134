/*
 * Each call returns the current config.pendingValue, read at call time, not at construction.
 */
package o;

import java.util.concurrent.Callable;

public final class RumEnabledCallable implements Callable<Object> {
    private SecurityConfig config;

    public RumEnabledCallable(SecurityConfig config) {
        this.config = config;
    }

    @Override
    public final Object call() {
        return this.config.pendingValue.get();
    }
}
