/*
 * Drives the startup loading screen. It binds the splash, progress, text and sponsor views, sets
 * the translated loading text, and styles them from the instantiation_nav theme entry. It also
 * starts loading a background image chosen by device type. When that image has loaded, the content
 * is styled again and the horizontal progress bar is shown, unless the fragment has left its
 * activity. A single-thread scheduled executor is exposed for work run on behalf of this screen.
 */
package o

import android.graphics.Point
import android.view.Display
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.lpl.lpleventsv2.R
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.helpers.Themer
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import common.DeviceTypeResolver
import o.ScreenFitImageView as SplashImageView

// Loading screen with splash background, progress views and sponsor image.
open class LoadingScreen(fragment: CoreFragment, container: View) :

    BaseScreen(fragment, container) {
    lateinit var holder: LoadingHolder
    /**
     * This is read during construction, so the fragment must already be attached to an activity,
     * or the assertions throw.
     */
    private val display: Display = getFragment()!!.activity!!.windowManager.defaultDisplay
    val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    init {
        if (!this::holder.isInitialized) {
            holder = LoadingHolder(rootView)
        }
        holder.loadingText.setText(strings.translate("general.loading_data"))
        applyBackground()
        renderContent()
    }

    final override fun showProgress() {
        holder.horizontalProgress.visibility = View.VISIBLE
    }

    fun setLoadingText(label: String) {
        holder.loadingText.text = label
    }

    final override fun renderContent() {
        val nav = themeHelper().navTheme().getNav("instantiation_nav")

        holder.splash.setAlreadyRendered(false)
        Themer.styleView("title", holder.loadingText, nav, null)
        Themer.styleProgress("progress_view", holder.horizontalProgress, nav)
        Themer.applyStyle("loading_view", holder.loadingView, nav)
        Themer.applyStyle("activity_indicator", holder.progressBar, nav)
        // Runs after the theme styling above, so the display-height styling of loading_view is
        // applied last.
        applyLoadingLayout()
        holder.loadingView.visibility = View.VISIBLE
    }

    final override fun reload() {
        super.reload()
        applyBackground()
    }

    private fun applyBackground() {
        val settings = DeviceTypeResolver.current
        val splash = if (settings.isTablet()) "background_tablet.png" else "background_phone.png"
        holder.splash.setTag(R.id.animate_image, 200)
        val helper = themeHelper()
        helper.loadImage(
            splash, null, holder.splash, helper.imageOptions
        ) {
            if (getFragment()!!.activity == null) {
                return@loadImage  // The fragment is no longer attached.
            }
            // The callback styles the content again once the image is in, and that restyle also
            // clears the splash's rendered flag.
            renderContent()
            holder.horizontalProgress.visibility = View.VISIBLE
        }
    }

    private fun applyLoadingLayout() {
        val nav = themeHelper().navTheme().getNav("instantiation_nav")
        val size = Point()

        // Only the height (size.y) of the display size is passed on to the styling.
        display.getSize(size)
        Themer.styleView("loading_view", holder.loadingView, nav, size.y)
    }

    inner class LoadingHolder(rootView: View) : BaseScreen.Holder(rootView) {
        val loadingView: LinearLayout
        val splash: SplashImageView
        val sponsors: ImageView
        val progressBar: ProgressBar
        val loadingText: TextView

        val horizontalProgress: ProgressBar

        init {
            // Each lookup is stored in a non-null property, so a layout missing any of these ids
            // throws here.
            loadingView = rootView.findViewById(R.id.loading_view)
            splash = rootView.findViewById(R.id.splash)
            sponsors = rootView.findViewById(R.id.sponsors)
            progressBar = rootView.findViewById(R.id.progress_loading)
            loadingText = rootView.findViewById(R.id.text_loading)
            horizontalProgress = rootView.findViewById(R.id.activation_horizontal_progress)
        }
    }
}
