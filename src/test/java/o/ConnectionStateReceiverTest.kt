package o

import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.NavOptions
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lpl.lpleventsv2.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.offline.OfflineDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * PrireRoActivity registers ConnectionStateReceiver, on resume, under ConnectionMonitor.stateAction(), the
 * action emitState sends; both stop there at the hidden string's decode (the guard). Behind it the monitor's
 * broadcast shows the online toast and the offline dialog (which stops at its own guard, onCreate's texts).
 */
@RunWith(RobolectricTestRunner::class)
class ConnectionStateReceiverTest {

    @Test
    fun registeredForTheMonitorsActionTheBroadcastShowsTheOnlineToastAndTheOfflineDialog() {
        // Resumed past the landing screen (as launchBehindLanding does, but with the registration in place).
        val controller = Robolectric.buildActivity(PrireRoActivity::class.java).create()
        val activity = controller.get()
        activity.navController.navigate(R.id.to_fragment_loading, bundleOf("nav_doc" to NavDoc()),
            NavOptions.Builder().setPopUpTo(R.id.fragment_landing, true).build())
        val guard = assertThrows(ArrayIndexOutOfBoundsException::class.java) { controller.start().postCreate(null).resume() }
        assertTrue(guard.stackTrace.any { it.methodName == "stateAction" })

        // Behind the guard: registered, and sent as emitState sends it, under the decoded action.
        val action = "connection.state.behind.guard"
        LocalBroadcastManager.getInstance(activity).registerReceiver(activity.connectionStateReceiver, IntentFilter(action))
        ServiceLocator.broadcastManager().send(Intent(action).putExtra("STATE_EXTRA", "STATE_CONNECTION_REGAINED"))
        shadowOf(Looper.getMainLooper()).idle()
        val toast = ShadowToast.getLatestToast()
        assertNotNull(toast)
        assertEquals(ServiceLocator.localizer().localize("offline.online"),
            toast.view!!.findViewById<TextView>(R.id.toast_message).text.toString())

        ServiceLocator.broadcastManager().send(Intent(action).putExtra("STATE_EXTRA", "STATE_CONNECTION_LOST"))
        assertThrows(ArrayIndexOutOfBoundsException::class.java) { shadowOf(Looper.getMainLooper()).idle() }
        assertTrue(activity.supportFragmentManager.fragments.any { it is OfflineDialog })
    }
}
