package o;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds the pending value that RumEnabledCallable reads.
 */
public class SecurityConfig {
    public final AtomicReference<Object> pendingValue = new AtomicReference<>();
}
