package o;

/**
 * Statistics of a RumWriter.
 */
public interface RumStats {
}
