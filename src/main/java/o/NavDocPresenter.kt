package o

import android.view.View
import com.prirero.android.fragments.NavFragment
import com.prirero.android.models.navdoc.NavDoc

/**
 * Base of the presenters of nav-doc screens: holds the screen (the fragment, which is also its ui),
 * its nav doc and root view; once the presenter has set the screen up it calls onViewReady, which
 * tells its listener, if it has one.
 */
abstract class NavDocPresenter<ND : NavDoc, F : NavFragment<*, *>>(
    frg: F?,
    @JvmField var navDoc: ND?,
    @JvmField val view: View?
) {
    @JvmField
    val fragment: F = frg!!

    /** The screen the presenter drives (its fragment). */
    val ui: F?
        get() = fragment

    open fun getListener(): Listener? = null

    protected fun onViewReady() {
        getListener()?.onViewReady()
    }

    interface Listener {
        fun onViewReady()
    }
}
