/*
 * Binds a loading screen's views, applies the navigation document's theme to them and lets the
 * owner show or hide a linear progress bar and a circular one. The constructor first builds the
 * view bundle, then resolves one style node for the nav document and themes the container, both
 * texts and the button with it. The linear bar is themed only when the fragment reports
 * indeterminate progress. The show and hide methods only change visibility and may be called in
 * any order after construction.
 */
package o

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.fasterxml.jackson.databind.JsonNode
import com.google.android.material.button.MaterialButton
import com.prirero.android.fragments.LoadingFragment
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.NavDoc
import java.text.NumberFormat

/**
 * Binds and themes the views of a loading fragment and toggles its progress indicators.
 */
open class LoadingViewBinder(val fragment: LoadingFragment, private val navDoc: NavDoc, view: ViewGroup) {

    /**
     * Looks every view up once from the given group, so each later access reuses the same
     * references.
     */
    inner class Views(g: ViewGroup) {

        val circleBar = g.findViewById<ProgressBar>(com.lpl.lpleventsv2.R.id.definite_circle_bar)

        val group = g
        val title = g.findViewById<TextView>(com.lpl.lpleventsv2.R.id.loading_title)
        val subtitle = g.findViewById<TextView>(com.lpl.lpleventsv2.R.id.progress_text)
        val button = g.findViewById<MaterialButton>(com.lpl.lpleventsv2.R.id.cancel_button)
        val progressBar = g.findViewById<ProgressBar>(com.lpl.lpleventsv2.R.id.loading_progressBar)
        /**
         * The circular bar is dereferenced without a null check, so the layout must contain it or
         * construction fails with a NullPointerException; it always starts at zero progress.
         */
        init {
            circleBar.progress = 0
        }

    }

    /**
     * Declared before the init block, and Kotlin runs initializers in declaration order, so the
     * views already exist when the theming calls below use them.
     */
    val views = Views(view)

    init {
        ServiceLocator.strings().getString("downloading_nav.downloaded")
        
        ServiceLocator.strings().getString("downloading_nav.of")
        
        NumberFormat.getInstance().apply {
            maximumFractionDigits = 1
            minimumFractionDigits = 1
        }
        // One style node is resolved per nav document and shared by the four theming calls that
        // follow.
        val style: JsonNode = ThemeHelper.getInstance().getTheme().getNav(navDoc)

        Themer.themeView("content_view", views.group, style, null)
        Themer.themeText("title", views.title, style, null)
        Themer.themeText("subtitle", views.subtitle, style, null)
        Themer.themeButton("button", views.button, style)

        // An indeterminate bar is themed from the theme's default node under the "navigation_bar"
        // key instead of the nav document's style.
        if (fragment.isIndeterminate) {
            val defaultStyle: JsonNode = ThemeHelper.getInstance().getTheme().default
            Themer.themeProgressBar("navigation_bar", views.progressBar, defaultStyle)
        }
    }

    fun showProgress() {
        // A safe call is used here, so a layout without the linear bar leaves this and
        // hideProgress as no-ops.
        views.progressBar?.visibility = View.VISIBLE
    }

    fun hideProgress() {
        views.progressBar?.visibility = View.GONE
    }

    fun showCircle() {
        views.circleBar.visibility = View.VISIBLE
    }

    fun hideCircle() {
        views.circleBar.visibility = View.GONE
    }

}
