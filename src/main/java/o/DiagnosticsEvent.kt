package o

import com.prirero.android.ui.diagnostics.Destination
import com.prirero.android.ui.diagnostics.DiagnosticsKey

/** What the user does on a diagnostics row (DiagnosticsViewModel.onScope). */
sealed class RumScopeBase

/** A switch set to [url] (on or off). */
class RumSessionScope(val key: DiagnosticsKey, val url: Boolean) : RumScopeBase()

/** A service action tapped. */
class RumScope(val key: DiagnosticsKey) : RumScopeBase()

/** An option chosen: [url] is the chosen value. */
class RumUrlScope(val key: DiagnosticsKey, val url: String) : RumScopeBase()

/** What the diagnostics view model asks its screen to do once. */
sealed class DiagnosticsEvent

/** Show [message]. */
class MessageEvent(val message: String) : DiagnosticsEvent()

/** Reload the local notifications. */
object SessionDefaults : DiagnosticsEvent()

/** Create a new device status document. */
object StopResourceWithStackTrace : DiagnosticsEvent()

/** Open [destination]. */
class InactivityEvent(val destination: Destination) : DiagnosticsEvent()
