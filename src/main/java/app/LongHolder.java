/*
 * Mutable holder for one long value, read and written through its public field.
 */
package app;

public class LongHolder extends ValueHolder {
    public long value;
}
