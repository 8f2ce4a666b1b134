package o;

/**
 * Layout state that a DragScroller reports.
 */
public interface LayoutState {
}
