package o;

/**
 * A trace that an AbstractSpanHandler creates and accepts.
 */
public interface TraceItem {
}
