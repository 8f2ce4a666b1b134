/*
 * Receives the inactive, active and done state changes that PagerEventDispatcher reports.
 */
package o;

public interface PagerCallback {
    void onInactive();

    void onActive();

    void onDone();
}
