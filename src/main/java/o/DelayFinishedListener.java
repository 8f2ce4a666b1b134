/*
 * Single no-argument callback, with no result, that signals a delay has ended.
 */
package o;

public interface DelayFinishedListener {
    void onDelayFinished();
}
