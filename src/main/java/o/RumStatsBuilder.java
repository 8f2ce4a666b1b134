package o;

/**
 * Builds the statistics of a RumWriter.
 */
public interface RumStatsBuilder {
}
