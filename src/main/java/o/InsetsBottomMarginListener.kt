package o

import android.view.View
import android.widget.FrameLayout
import com.pspdfkit.ui.thumbnail.PdfStaticThumbnailBar

/**
 * Keeps a thumbnail bar clear of the bottom window inset: on each inset dispatch it sets the
 * shared layout params' bottom margin to the bottom inset plus a dimension resource, but never
 * below minBottomMargin, then reapplies the params to the bar and returns the insets unchanged.
 */
class InsetsBottomMarginListener(private val anchorView: AnchorView, private val layoutParams: FrameLayout.LayoutParams,
                                 private val minBottomMargin: Int, private val thumbnailBar: PdfStaticThumbnailBar) :
        InsetsCallback {

    override fun onApplyWindowInsets(view: View, insets: BehaviorParams): BehaviorParams {
        val defaultMargin = anchorView.resources.getDimension(2131165747).toInt()
        layoutParams.bottomMargin = Math.max(insets.bottomInset() + defaultMargin, minBottomMargin)
        thumbnailBar.layoutParams = layoutParams
        return insets
    }
}
