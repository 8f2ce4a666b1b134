/*
 * Sets up an event whose navs carry offline flags, turns offline mode on, and loads five tabs into
 * the view model. It then reports a lost network through Robolectric's ConnectivityManager shadow.
 * The main looper's clock is stepped to check the one-second wait and the resulting tab states.
 */
package com.prirero.android.bottombar

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.prirero.android.domain.data.model.PrireRoEvent
import common.AppEvents
import o.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import java.time.Duration

/**
 * Without a connection for a whole second, the first and last tabs stay on and a middle tab only
 * when its action opens a nav the event flags offline_enabled (with the event's offline mode on); the
 * offline tabs are stored with the event; the first tab then opens offline_home.
 */
@RunWith(RobolectricTestRunner::class)
class MenuItemsOfflineUpdateTest {

    @Test
    fun offlineTheMiddleTabsNotAvailableOfflineTurnOffAndTheFirstTabOpensOfflineHome() {
        val sent = mutableListOf<Map<*, *>>()
        LocalBroadcastManager.getInstance(ServiceLocator.context()).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                sent += intent.getSerializableExtra("target") as Map<*, *>
            }
        }, IntentFilter(AppEvents.EXECUTE_PRIRERO_FUNCTION))
        // Only nav_agenda is flagged offline_enabled; nav_speakers is known but unflagged, and
        // nav_home and nav_more are absent from allNavs.
        ServiceLocator.eventRepository().event = PrireRoEvent(eid = "1001", pid = "p1", appEIDPID = "1001_p1",
            allNavs = mapOf("nav_agenda" to mapOf("offline_enabled" to true), "nav_speakers" to mapOf("type" to "list_nav")))
        ServiceLocator.featureConfig().applyConfig(null,
            mapOf("manifest" to mapOf("offline-mode" to mapOf("enabled" to mapOf("android" to true)))))

        val viewModel = BottomNavigationViewModel()
        // Each tab gets its title as both id and title, and a single action.
        fun tab(title: String, action: Map<String, Any>) = mapOf("_id" to title, "title" to title, "actions" to listOf(action))
        fun nav(id: String) = mapOf("method" to "presentNav", "params" to mapOf("_id" to id))
        viewModel.onTabBarItemsLoaded(viewModel.toTabBarItems(listOf(
            tab("Home", nav("nav_home")), tab("Agenda", nav("nav_agenda")), tab("Speakers", nav("nav_speakers")),
            tab("Scan", mapOf("method" to "runscript", "params" to mapOf("path" to "actions/scan-bcx"))), tab("More", nav("nav_more")),
        )))
        // The offline tabs are stored with the event.
        assertEquals(listOf("Agenda"), (ServiceLocator.eventRepository().currentEvent.bottomBarItems["items"] as List<*>).map { (it as Map<*, *>)["title"] })

        val connectivity = ServiceLocator.context().getSystemService(ConnectivityManager::class.java)
        // Every network callback the view model registered is told that a network was lost.
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(ShadowNetwork.newInstance(1)) }
        val main = shadowOf(Looper.getMainLooper())
        // At 500 ms, still inside the one-second window, no menu states have been published.
        main.idleFor(Duration.ofMillis(500))
        assertNull(viewModel.menuStates.value)
        // At 1100 ms the states are: Home on (first), Agenda on (offline_enabled), Speakers off,
        // Scan off (a script action opens no nav), More on (last).
        main.idleFor(Duration.ofMillis(600))
        assertEquals(listOf(true, true, false, false, true), viewModel.menuStates.value!!.map { it is BottomNavigationViewModel.Enabled })

        assertEquals(true, viewModel.bottomNavigationItemSelected("Home"))
        main.idle()
        // The first tab's presentNav now opens offline_home, with _tab_id as the integer 0.
        assertEquals(mapOf("method" to "presentNav", "params" to mapOf("_id" to "offline_home", "_tab_id" to 0)), sent.single())
    }
}
