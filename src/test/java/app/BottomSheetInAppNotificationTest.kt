package app

import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.notification.inapp.data.InAppNotificationStyle
import com.prirero.android.notification.inapp.data.InAppNotificationView
import androidx.appcompat.app.AppCompatActivity
import org.robolectric.Robolectric
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BottomSheetInAppNotificationTest {
    @Test
    fun styledSheetCollapsesOnTapAndHidesWhenItsTimeIsUp() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val context = activity
        val root = CoordinatorLayout(context)
        val sheet = RelativeLayout(context).apply { tag = "inAppNotificationContainerTag" }
        val title = TextView(context).apply { tag = "inAppNotificationTitleTag" }
        val subtitle = TextView(context).apply { tag = "inAppNotificationSubtitleTag" }
        sheet.addView(ImageView(context).apply { tag = "inAppNotificationImageTag" })
        sheet.addView(title)
        sheet.addView(subtitle)
        root.addView(sheet, CoordinatorLayout.LayoutParams(-1, -2).apply { behavior = BottomSheetBehavior<View>() })
        activity.setContentView(root)
        val behavior = BottomSheetBehavior.from<View>(sheet)

        val notification = BottomSheetInAppNotification(InAppNotificationView(sheet, behavior))
        notification.setStyle(null, InAppNotificationStyle("bell", "#FF0000", "#00FF00", "#0000FF"))
            .setAppScript(AppScriptInfo("notifications/open", HashMap<String, Any>()))
            .setDuration(3000L)
        assertEquals(Color.GREEN, title.currentTextColor)
        assertEquals(Color.GREEN, subtitle.currentTextColor)
        assertEquals(Color.BLUE, sheet.backgroundTintList!!.defaultColor)

        sheet.performClick()
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, behavior.state)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, behavior.state)
    }
}
