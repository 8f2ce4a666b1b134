package o

import android.view.View

/** View holders of the filter panels (FilterListPanel). */
object ViewSupport {
    /** A holder of a layout's views, looked up once from its root. */
    abstract class BaseHolder(rootView: View) : BaseView.ViewHolder(rootView)
}
