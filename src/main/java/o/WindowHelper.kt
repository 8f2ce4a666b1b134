/*
 * Forwards window-frame and layout updates straight to the platform View and WindowManager calls,
 * and leaves resize handling as an overridable no-op.
 */
package o

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

open class WindowHelper : FocusModifierParent {
    /**
     * This method is final, so subclasses cannot replace it. It fills screenRect in place.
     */
    final override fun getWindowVisibleDisplayFrame(view: View, screenRect: Rect) {
		view.getWindowVisibleDisplayFrame(screenRect)
	}

    override fun onViewResized(view: View, width: Int, height: Int) {
		// Nothing to do by default.
	}

    final override fun updateViewLayout(windowManager: WindowManager, view: View, params: ViewGroup.LayoutParams) {
		windowManager.updateViewLayout(view, params)
	}
}
