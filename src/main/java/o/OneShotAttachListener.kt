/*
 * On the view's first attach to a window, unregisters itself and then requests an insets pass for
 * that view.
 */
package o

import android.view.View

internal class OneShotAttachListener() : View.OnAttachStateChangeListener {
  override fun onViewDetachedFromWindow(v: View?) {}
  override fun onViewAttachedToWindow(view: View) {
    view.removeOnAttachStateChangeListener(this)
    view.requestApplyInsetsCompat()
  }
}
