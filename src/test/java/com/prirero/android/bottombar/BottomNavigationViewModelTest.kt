package com.prirero.android.bottombar

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.prirero.android.models.DataSource
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import common.AppEvents
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import o.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.coroutines.CoroutineContext

/**
 * The tab items the bar's nav source answers become the bar's items; a tap selects its tab
 * and sends the tab's action (EXECUTE_PRIRERO_FUNCTION, which PrireRoActivity runs as an app
 * function) with the tab's position as _tab_id; an unknown title selects nothing.
 */
@RunWith(RobolectricTestRunner::class)
class BottomNavigationViewModelTest {

    @Test
    fun loadedTabsBecomeTheBarsItemsAndATapRunsTheTabsActionsWithItsPosition() {
        val sent = mutableListOf<Map<*, *>>()
        LocalBroadcastManager.getInstance(ServiceLocator.context()).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                sent += intent.getSerializableExtra("target") as Map<*, *>
            }
        }, IntentFilter(AppEvents.EXECUTE_PRIRERO_FUNCTION))

        val viewModel = BottomNavigationViewModel()
        // What fetchSource does with the nav source's answer.
        viewModel.onTabBarItemsLoaded(viewModel.toTabBarItems(listOf(
            mapOf("_id" to "home", "title" to "Home", "actions" to listOf(mapOf("method" to "presentNav", "params" to mapOf("_id" to "nav_home")))),
            mapOf("_id" to "agenda", "title" to "Agenda", "actions" to listOf(
                mapOf("method" to "runscript", "params" to mapOf("path" to "actions/open-agenda")))),
        )))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(0, 1), viewModel.bottomBarMenu.value!!.map { it.position })

        assertTrue(viewModel.bottomNavigationItemSelected("Agenda"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, viewModel.bottomNavigationDefaultIndex)
        // A script action takes _tab_id in its script's params.
        assertEquals(mapOf("path" to "actions/open-agenda", "params" to mapOf("_tab_id" to "1")), sent.single()["params"])
        assertEquals(false, viewModel.bottomNavigationItemSelected("Speakers"))
    }

    @Test
    fun aReloadTriggerOfTheTabSourceReloadsIt() {
        var reloads = 0
        // The loader's scope only counts the reloads launched on it.
        val scope = CoroutineScope(object : CoroutineDispatcher() {
            override fun dispatch(context: CoroutineContext, block: Runnable) { reloads++ }
        })
        val source = ObjectMapperFactory.getMapper().convertValue(
            mapOf("source_type" to "Enum", "reload_triggers" to listOf("tabs")), DataSource::class.java)
        val viewModel = BottomNavigationViewModel()
        viewModel.setupWithSource(SourceLoader(source, scope = scope))

        LocalBroadcastManager.getInstance(ServiceLocator.context()).sendBroadcast(Intent("tabs"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, reloads)
    }
}
