package o;

/**
 * Reader of memory vitals.
 */
public interface MemoryVitalReader {
}
