/*
 * Builds the rows view model on an event with one bottom bar tab and two menu items, of which only
 * agenda is marked availableOffline. The test reads the model's first UI state.
 */
package o

import androidx.lifecycle.SavedStateHandle
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** The offline home screen's rows: the bottom bar's tabs, then the menu entries that work offline. */
@RunWith(RobolectricTestRunner::class)
class RowsViewModelTest {

    @Test
    fun offlineHomeListsTheTabsThenOnlyTheMenuRowsAvailableOffline() {
        ServiceLocator.eventRepository().event = PrireRoEvent(
            eid = "1001", pid = "p1", offlineBannerUrl = "http://127.0.0.1/banner.png",
            menuItems = mapOf("items" to listOf(
                mapOf("id" to "agenda", "title" to "Agenda", "availableOffline" to true, "target" to listOf("prirero://nav/agenda")),
                mapOf("id" to "chat", "title" to "Chat"),
            )),
            bottomBarItems = mapOf("items" to listOf(mapOf("id" to "home", "title" to "Home"))),
        )

        val viewModel = RowsViewModel(ServiceLocator.getEventHolder(), RowFilter(), ServiceLocator.connectionMonitor(), SavedStateHandle())
        // Lets the model's work posted to the main thread run before the state is read.
        shadowOf(Looper.getMainLooper()).idle()

        val state = viewModel.uiState.value
        assertEquals("http://127.0.0.1/banner.png", state.bannerUrl)
        // The tab Home comes first, then Agenda; Chat, with no availableOffline flag, is left out.
        // Each element is read as either a tab row or an item row.
        assertEquals(listOf("Home", "Agenda"), state.navigationElements.map { (it as? TabBarItemRow)?.title ?: (it as ItemRow).title })
        // Agenda's target list is kept as given.
        assertEquals(listOf("prirero://nav/agenda"), state.navigationElements[1].target)
    }
}
