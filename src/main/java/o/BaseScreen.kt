package o

import android.view.View
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.helpers.ThemeHelper

/**
 * Base of a fragment's screen under the names the loading screen uses: the fragment, the root view,
 * the app's texts and the theme; its content is rendered again on reload. Built on o.BaseView.
 */
abstract class BaseScreen(fragment: CoreFragment, container: View) : BaseView(fragment, container) {

    val rootView: View
        get() = getView()

    val strings: Translator
        get() = ServiceLocator.translator()

    fun getFragment(): CoreFragment? = baseFragment

    fun themeHelper(): ThemeHelper = ThemeHelper.getInstance()

    abstract fun showProgress()

    abstract fun renderContent()

    open fun reload() {
        renderContent()
    }

    final override fun showLoading() = showProgress()

    open class Holder(rootView: View) : BaseView.ViewHolder(rootView)
}
