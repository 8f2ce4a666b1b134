/*
 * Callback that receives a state with an EventContext, optionally with a scale-up flag.
 */
package o;

public interface DragCallback {
    void onStateChanged(EventContext eventContext, int state);
    void onStateChanged(EventContext eventContext, int state, boolean isScaleUp);
}
