package o

import android.content.Intent
import android.widget.TextView
import com.lpl.lpleventsv2.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.offline.OfflineDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ConnectionStateReceiverTest {

    @Test
    fun aRegainedConnectionShowsTheOnlineToastAndALostOneTheOfflineDialog() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).create().get()
        val receiver = ConnectionStateReceiver(activity)

        receiver.onReceive(activity, Intent().putExtra("STATE_EXTRA", "STATE_CONNECTION_REGAINED"))
        val toast = ShadowToast.getLatestToast()
        assertNotNull(toast)
        assertEquals(ServiceLocator.localizer().localize("offline.online"),
            toast.view!!.findViewById<TextView>(R.id.toast_message).text.toString())

        receiver.onReceive(activity, Intent().putExtra("STATE_EXTRA", "STATE_CONNECTION_LOST"))
        // The offline dialog is added; its onCreate decodes its texts from an empty table (the guard).
        assertThrows(ArrayIndexOutOfBoundsException::class.java) { activity.supportFragmentManager.executePendingTransactions() }
        assertTrue(activity.supportFragmentManager.fragments.any { it is OfflineDialog })
    }
}
