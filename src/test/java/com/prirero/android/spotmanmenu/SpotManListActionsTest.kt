/*
 * Registers a local broadcast receiver for the EXECUTE_PRIRERO_FUNCTION action and collects each
 * broadcast's "target" extra. It then invokes an item row's action and a header row's profile
 * action, and checks which targets were sent.
 */
package com.prirero.android.spotmanmenu

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.prirero.android.spotmanmenu.rows.HeaderRow
import com.prirero.android.spotmanmenu.rows.ItemRow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SpotManListActionsTest {

    @Test
    fun tappingAMenuRowSendsEachTargetToBeRun() {
        val context = RuntimeEnvironment.getApplication()
        val targets = mutableListOf<String?>()
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                targets += intent.getStringExtra("target")
            }
        }, IntentFilter("com.prirero.android.EXECUTE_PRIRERO_FUNCTION"))

        SpotManListItemAction(ItemRow("agenda", "Agenda",
            target = listOf("prirero://presentnav?_id=agenda", "prirero://runscript?path=seen")), context).invoke()
        // The header row sends nothing: the list ends up with only the item's two targets.
        SpotManListProfileAction(HeaderRow("section", "Section"), context).invoke()
        // LocalBroadcastManager delivers on the main looper, so the receiver only runs once the
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle()

        // One broadcast goes out per target, in the row's list order.
        assertEquals(listOf("prirero://presentnav?_id=agenda", "prirero://runscript?path=seen"), targets)
    }
}
