/*
 * View configuration that reports horizontal and vertical resizing separately.
 */
package o;

public interface ResizingConfig extends ViewConfig {
    boolean isHorizontalResizingEnabled();

    boolean isVerticalResizingEnabled();
}
