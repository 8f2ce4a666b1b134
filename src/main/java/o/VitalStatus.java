package o;

/**
 * A vital reading.
 */
public interface VitalStatus {
    /**
     * Creates a reading from a reader and read options.
     */
    interface Factory {
        VitalStatus create(MemoryVitalReader reader, ReadOptions options);
    }
}
