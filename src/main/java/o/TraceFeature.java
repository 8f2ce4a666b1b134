package o;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Tracing switch. Traces are on until a DisableTracesTask runs.
 */
public class TraceFeature {
    public final AtomicBoolean tracesEnabled = new AtomicBoolean(true);
}
