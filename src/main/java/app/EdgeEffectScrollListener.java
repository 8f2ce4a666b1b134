/*
 * Listener base with an empty nested pre-scroll callback that subclasses can override.
 */
package app;

public class EdgeEffectScrollListener {
    public void onNestedPreScroll(ScrollSource preScrollDirection, float dx, float dy, float hAlpha) {
    }
}
