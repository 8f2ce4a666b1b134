package o;

/**
 * Serializes RUM events; RumWriter is one.
 */
public interface RumEventSerializer {
}
