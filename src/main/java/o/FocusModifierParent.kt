package o

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

/**
 * Window calls that a helper such as WindowHelper makes for a view.
 */
interface FocusModifierParent {
    fun getWindowVisibleDisplayFrame(view: View, screenRect: Rect)

    fun onViewResized(view: View, width: Int, height: Int)

    fun updateViewLayout(windowManager: WindowManager, view: View, params: ViewGroup.LayoutParams)
}
