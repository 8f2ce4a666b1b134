/*
 * Callback taking long timestamps through onTimestamp and a no-argument completion notice through
 * onFinished.
 */
package app;

public interface TimestampListener {
    void onTimestamp(long timestamp);
    void onFinished();
}
