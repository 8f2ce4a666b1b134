/*
 * Each run moves on to the next sponsor, cycling through the sponsors.images array, and sizes the
 * sponsor view from the screen. The width is 60% of the shorter screen side on tablets and 80% on
 * phones, and the height is 10/16 of that width. The top margin is the longer side minus the image
 * height. The drawable is looked up in drawables by the cycled index. If there are no images or no
 * drawable, the run changes nothing. View changes are posted to the main looper, so run can be
 * called from the executor's thread.
 */
package o

import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.CouchTyper
import org.apache.commons.lang3.NotImplementedException
import common.DeviceTypeResolver

class SponsorImageLayoutTask(
    private val host: LoadingScreen,
    sponsorsDetails: JsonNode?
) : Runnable {
    /**
     * Starts at -1 so the first run uses index 0.
     */
    private var sponsorIdx = -1
    private val drawables = HashMap<Int, BitmapDrawable>()
    private val sponsors: JsonNode?

    init {
        this.sponsors = sponsorsDetails
    }

    override fun run() {
        val settings = DeviceTypeResolver.current
        sponsorIdx++

        val display = host.getFragment()!!.activity!!.windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        var width = size.x
        var height = size.y
        val marginTop = sponsors!!.path("sponsors").path("margin_top").asText()
        if (marginTop != null && !marginTop.isEmpty()) {
            CouchTyper.coerce(marginTop)
        }
        // Swaps the sides so that width is always the shorter side and height the longer one,
        // whatever the orientation.
        if (width > height) {
            val h = height
            height = width
            width = h
        }
        val MAX_HEIGHT_PROPORTION = 0.6
        val FINAL_ASPECT_RATIO = 10.0f / 16.0f
        val targetWidth =
            (if (settings.isTablet()) Math.round(width * MAX_HEIGHT_PROPORTION) else Math.round(width * 0.8)).toInt()
        // For example, on a 1080x1920 phone: targetWidth = round(1080 * 0.8) = 864, targetHeight =
        // round(864 * 0.625) = 540, and topMargin = 1920 - 540 = 1380.
        val targetHeight = Math.round(targetWidth * FINAL_ASPECT_RATIO)
        val topMargin = Math.round(height - targetHeight.toFloat())

        val sponsorImages = sponsors.path("sponsors").path("images")
        if (sponsorImages == null || sponsorImages.size() == 0) {
            return
        }
        // The modulo makes the runs cycle. With 3 images, runs one to four use indexes 0, 1, 2 and
        // 0.
        val imagesByDimensions = sponsorImages.path(sponsorIdx % sponsorImages.size())
        val drawable: BitmapDrawable?
        try {
            if (sponsorImages.get(sponsorIdx % sponsorImages.size()) == null) {
                throw NotImplementedException("We need to understand and fix this logic.")
            }
            drawable = drawables[sponsorIdx % sponsorImages.size()]
        } catch (ex: Exception) {
            ErrorLogger.log(ex)
            return
        }
        if (drawable == null) {
            return
        }
        drawable.setDither(true)
        // Layout and image changes must happen on the UI thread, so they are posted to the main
        // looper.
        Handler(Looper.getMainLooper()).post {
            val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.width = targetWidth
            params.height = targetHeight
            params.setMargins(0, topMargin, 0, 0)
            params.addRule(RelativeLayout.CENTER_HORIZONTAL)
            host.holder.sponsors.layoutParams = params
            host.holder.sponsors.setImageDrawable(drawable)
            host.holder.sponsors.visibility = View.VISIBLE
        }
    }
}
