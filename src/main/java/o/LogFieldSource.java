package o;

/**
 * Source that AbstractSpanHandler reads log fields from.
 */
public interface LogFieldSource {
}
