/*
 * Extends ViewTarget with access to the typed View it targets.
 */
package o

import android.view.View

interface ViewProvider<T : View> : ViewTarget {
    fun view(): T
}
