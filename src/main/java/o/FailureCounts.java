package o;

/**
 * Mutable holder of public counters and of the character being handled. No ranges or
 * consistency are enforced.
 */
public final class FailureCounts {
    public int count;
    public int index;
    public int offset;
    public int shift;
    public char current;
    public char currentChar;
}
