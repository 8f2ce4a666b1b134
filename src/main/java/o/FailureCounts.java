package o;

/**
 * Mutable holder of three public ints. No ranges or consistency are enforced.
 */
public final class FailureCounts {
    public int count;
    public int index;
    public int offset;
}
