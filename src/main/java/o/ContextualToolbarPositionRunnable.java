/*
 * Captures a coordinator layout, a contextual toolbar and its start and end positions so the
 * position-change notification can be run later as a Runnable.
 */
package o;

import com.pspdfkit.ui.toolbar.ToolbarCoordinatorLayout;

public final class ContextualToolbarPositionRunnable
implements Runnable {
    private ToolbarCoordinatorLayout toolbar;
    private ContextualToolbarView contextualToolbar;
    private ToolbarCoordinatorLayout.LayoutParams.Position startPosition;
    private ToolbarCoordinatorLayout.LayoutParams.Position endPosition;

    @Override
    public final void run() {
        // Calls the object held in the layout's read field with the captured start and end
        // positions, which are set only in the constructor.
        this.toolbar.read.onContextualToolbarPositionChanged(this.contextualToolbar, this.startPosition, this.endPosition);
    }

    public ContextualToolbarPositionRunnable(ToolbarCoordinatorLayout toolbar, ContextualToolbarView contextualToolbar, ToolbarCoordinatorLayout.LayoutParams.Position startPosition, ToolbarCoordinatorLayout.LayoutParams.Position endPosition) {
        this.toolbar = toolbar;
        this.contextualToolbar = contextualToolbar;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
    }
}
