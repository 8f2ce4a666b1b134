/*
 * Contract for a buffer that takes entries made of a long and a text and can render itself as
 * bytes or as a string.
 */
package app;

public interface EntryBuffer {
    void start();

    void finish();

    byte[] toByteArray();

    void add(long value, String text);

    String asString();
}
