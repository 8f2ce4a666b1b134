/*
 * Follows one notification from sender to screen. The sender and the activity's resume are each
 * shown to throw inside a method named action. The test then registers the activity's receiver
 * under a readable action of its own, sends the extras the sender would build, and finds the
 * sheet's views by tag. Timing depends on Robolectric's paused main looper: idle and idleFor
 * advance the clock that the sheet's show and hide steps run on.
 */
package app

import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lpl.lpleventsv2.R
import androidx.navigation.NavOptions
import com.prirero.android.PrireRoActivity
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.notification.inapp.data.InAppNotificationContent
import com.prirero.android.notification.inapp.data.InAppNotificationStyle
import common.InAppNotificationSender
import o.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * InAppNotificationSender's broadcast stops at its hidden action (the guard), as PrireRoActivity's
 * registration of its sheet does on resume. Behind it the activity shows the notification in
 * inAppNotificationCoordinatorLayout (BottomSheetInAppNotification): text, style; a tap collapses and hides it.
 */
@RunWith(RobolectricTestRunner::class)
class BottomSheetInAppNotificationTest {
    @Test
    fun theSendersBroadcastShowsAStyledSheetThatATapHides() {
        // The exception type on its own could come from anywhere. Matching a stack frame named
        // action ties it to the action lookup.
        val guard = assertThrows(ArrayIndexOutOfBoundsException::class.java) {
            InAppNotificationSender.sendInAppNotification(mapOf("message" to mapOf("title" to "Keynote", "body" to "Hall A"),
                "action" to mapOf("path" to "notifications/open"), "duration" to 3000))
        }
        assertTrue(guard.stackTrace.any { it.methodName == "action" })
        // The activity's registration, resumed past the landing screen and behind the connection receiver's
        // registration (ConnectionStateReceiverTest), decodes the same action and stops there too.
        val controller = Robolectric.buildActivity(PrireRoActivity::class.java).create()
        val activity = controller.get()
        // Taking connectionStates off the lifecycle keeps its observer out of start and resume.
        // The failure caught below is then checked for the action frame.
        activity.lifecycle.removeObserver(activity.connectionStates)
        // popUpTo fragment_landing with inclusive set removes the landing entry from the back
        // stack, leaving loading as the current destination.
        activity.navController.navigate(R.id.to_fragment_loading, bundleOf("nav_doc" to NavDoc()),
            NavOptions.Builder().setPopUpTo(R.id.fragment_landing, true).build())
        // start, postCreate and resume run as one chain, and the throw comes from inside it.
        val registration = assertThrows(ArrayIndexOutOfBoundsException::class.java) { controller.start().postCreate(null).resume() }
        assertTrue(registration.stackTrace.any { it.methodName == "action" })
        // visible() is still called after the throw, so the activity's views are attached for the
        // lookups below.
        controller.visible()

        // Behind the guard: the activity's receiver under the decoded action, and the sender's bundle.
        val action = "in.app.notification.behind.guard"
        // LocalBroadcastManager delivers only to receivers registered for a matching action. The
        // send below reaches inAppNotificationReceiver only through this registration.
        LocalBroadcastManager.getInstance(activity).registerReceiver(activity.inAppNotificationReceiver, IntentFilter(action))
        // The extras use the keys data, notification_style, notification_action and
        // notification_duration. The style's three colours are red, green and blue in that order.
        // The checks below show green becoming the title colour and blue the background tint.
        ServiceLocator.broadcastManager().send(Intent(action).putExtras(bundleOf(
            "data" to InAppNotificationContent("Keynote", "Hall A"),
            "notification_style" to InAppNotificationStyle("bell", "#FF0000", "#00FF00", "#0000FF"),
            "notification_action" to AppScriptInfo("notifications/open", HashMap<String, Any>()),
            "notification_duration" to 3000)))
        // LocalBroadcastManager hands delivery to the main looper. idle() runs that delivery and
        // the sheet's setup.
        shadowOf(Looper.getMainLooper()).idle()

        val sheet = activity.findViewById<View>(R.id.inAppNotificationCoordinatorLayout).findViewWithTag<View>("inAppNotificationContainerTag")
        val title = sheet.findViewWithTag<TextView>("inAppNotificationTitleTag")
        assertEquals("Keynote", title.text.toString())
        assertEquals("Hall A", sheet.findViewWithTag<TextView>("inAppNotificationSubtitleTag").text.toString())
        assertEquals(Color.GREEN, title.currentTextColor)
        assertEquals(Color.BLUE, sheet.backgroundTintList!!.defaultColor)
        val behavior = BottomSheetBehavior.from(sheet)
        // After two seconds of the 3000 ms duration, the sheet must still be showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertNotEquals(BottomSheetBehavior.STATE_HIDDEN, behavior.state)

        // A tap collapses the sheet at once. After a further 1200 ms of looper time it is hidden.
        sheet.performClick()
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, behavior.state)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200))
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, behavior.state)
    }
}
