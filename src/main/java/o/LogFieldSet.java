package o;

/**
 * Log fields that an AbstractSpanHandler creates.
 */
public interface LogFieldSet {
}
