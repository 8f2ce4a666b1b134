/*
 * Fills in and drives a bottom-sheet in-app notification through the InAppNotification.Builder
 * calls. setStyle colours child views that it finds by tag in the sheet layout. setAppScript
 * attaches a click handler to the container, while setDuration and dismiss post delayed tasks on
 * the layout. The layout, behavior and script are visible to InAppNotificationClickListener, which
 * reads them when the container is tapped.
 */
package app

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.notification.inapp.data.InAppNotificationStyle
import com.prirero.android.notification.inapp.data.InAppNotificationView

class BottomSheetInAppNotification(
    inAppNotificationView: InAppNotificationView
) : InAppNotification.Builder {

    /**
     * Root of the sheet: every child view touched here is looked up in it by tag, and the delayed
     * tasks are posted through it.
     */
    val bottomSheetLayout: ViewGroup = inAppNotificationView.bottomSheetLayout
    internal val bottomSheetBehavior: BottomSheetBehavior<View> = inAppNotificationView.bottomSheetBehavior
    /**
     * Null until setAppScript is called; a click then runs no script.
     */
    internal var appScriptInfo: AppScriptInfo? = null

    override fun setStyle(bitmap: Bitmap?, style: InAppNotificationStyle): InAppNotification.Builder {
        // image
        bottomSheetLayout
            .findViewWithTag<ImageView>("inAppNotificationImageTag")
            .setImageBitmap(bitmap)

        val iconColor = style.iconColor
        // The icon is tinted only for a non-empty color string, and SRC_IN paints the bitmap's
        // opaque pixels in that color while keeping its alpha.
        if (iconColor.isNotEmpty()) {
            bottomSheetLayout
                .findViewWithTag<ImageView>("inAppNotificationImageTag")
                .setColorFilter(
                    ThemeHelper.getInstance()
                        .parseColor(iconColor, android.R.color.white),
                    PorterDuff.Mode.SRC_IN
                )
        }

        // texts
        val textColor = style.textColor
        // Title and subtitle share one text color.
        bottomSheetLayout
            .findViewWithTag<TextView>("inAppNotificationTitleTag")
            .setTextColor(ThemeHelper.getInstance().parseColor(textColor, android.R.color.white))
        bottomSheetLayout
            .findViewWithTag<TextView>("inAppNotificationSubtitleTag")
            .setTextColor(ThemeHelper.getInstance().parseColor(textColor, android.R.color.white))

        // container
        val backgroundColor = style.backgroundColor
        // Setting a tint list recolors the container's existing background drawable instead of
        // replacing it.
        bottomSheetLayout
            .findViewWithTag<RelativeLayout>("inAppNotificationContainerTag")
            .backgroundTintList = ColorStateList.valueOf(
            ThemeHelper.getInstance().parseColor(backgroundColor, android.R.color.white)
        )

        return this
    }

    override fun setAppScript(appScriptInfo: AppScriptInfo): InAppNotification.Builder {
        // Stored before the listener is attached because the listener reads it at click time, so
        // whichever script was set last is the one that runs.
        this.appScriptInfo = appScriptInfo
        bottomSheetLayout
            .findViewWithTag<RelativeLayout>("inAppNotificationContainerTag")
            .setOnClickListener(InAppNotificationClickListener(this))

        return this
    }

    override fun setDuration(duration: Long): InAppNotification.Builder {
        // A zero duration keeps the notification until it is dismissed otherwise
        if (duration != 0L) {
            // For example, a duration of 3000 runs the dismiss task about 3 s later.
            bottomSheetLayout.postDelayed(
                DelayedDismissTask(this),
                duration
            )
        }

        return this
    }

    override fun dismiss() {
        ViewTransitions.hide(bottomSheetLayout)

        // Completion is posted 500 ms after the hide starts instead of running at once.
        bottomSheetLayout.postDelayed(DismissCompletionTask(this), 500L)
    }
}
