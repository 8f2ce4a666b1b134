/*
 * First checks that creating DiagnosticsActivity fails with an ArrayIndexOutOfBoundsException at
 * the root of the cause chain, raised inside DiagnosticsSettings. It then builds
 * DiagnosticsViewModel directly on the in-memory Settings repository and collects its events flow.
 * Four scopes are fed in a fixed order and the first five events are checked by index, so their
 * order is part of what is tested.
 */
package o

import android.os.Looper
import com.prirero.android.ui.diagnostics.Destination
import com.prirero.android.ui.diagnostics.DiagnosticsKey
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@OptIn(DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class DiagnosticsViewModelTest {

    /** Stores only the app-lock switch, as the settings would behind their hidden keys. */
    private class Settings : DiagnosticsRepository {
        /**
         * Counts refresh calls; creating the view model is expected to call refresh exactly once.
         */
        var refreshed = 0
        override fun documents(): StateFlow<List<DiagnosticsItem>> = MutableStateFlow(emptyList())
        override fun refresh() { refreshed++ }
        /**
         * Only DisableAppLock with a Boolean value matches; any other key or value type does not.
         */
        override fun matches(key: DiagnosticsKey, value: Any) = key == DiagnosticsKey.DisableAppLock && value is Boolean
    }

    @Test
    fun theScreenStopsAtTheHiddenKeysAndBehindThemActionsBecomeEvents() {
        // The screen creates the view model, whose settings read their first hidden preference key: the guard.
        val failure = assertThrows(Throwable::class.java) {
            Robolectric.buildActivity(DiagnosticsActivity::class.java).create()
        }
        // Follows the cause chain to its innermost throwable, since activity creation may wrap the
        // failure.
        val guard = generateSequence(failure) { it.cause }.last()
        assertTrue(guard is ArrayIndexOutOfBoundsException &&
            guard.stackTrace.any { it.className.startsWith(DiagnosticsSettings::class.java.name) })

        val settings = Settings()
        val viewModel = DiagnosticsViewModel(settings)
        val events = mutableListOf<DiagnosticsEvent>()
        // Unconfined plus UNDISPATCHED starts collecting before launch returns, so no event sent
        // by the calls below is missed.
        GlobalScope.launch(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) { viewModel.events.collect { events += it } }
        assertEquals(1, settings.refreshed)

        viewModel.onScope(RumSessionScope(DiagnosticsKey.DisableAppLock, true))
        viewModel.onScope(RumUrlScope(DiagnosticsKey.DsUrl, "https://api.staging.example/api/v1/"))
        viewModel.onScope(RumScope(DiagnosticsKey.CreateDeviceStatusDoc))
        // Runs the main-looper work queued so far before the AppSettings scope is sent.
        shadowOf(Looper.getMainLooper()).idle()
        viewModel.onScope(RumScope(DiagnosticsKey.AppSettings))

        // The first two events must be message events in this order, and event 2 must equal
        // StopResourceWithStackTrace.
        assertEquals(listOf("Please close the app to apply the changes", "Unknown error"),
            events.take(2).map { (it as MessageEvent).message })
        assertEquals(StopResourceWithStackTrace, events[2])
        assertEquals("Creating new DeviceStatus document...", (events[3] as MessageEvent).message)
        assertEquals(Destination.Settings, (events[4] as InactivityEvent).destination)
    }
}
