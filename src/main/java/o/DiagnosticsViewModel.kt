/*
 * Routes scope objects to handlers that turn them into one-shot events on a shared flow, while
 * exposing the repository's documents as a StateFlow. Creating the view model triggers one
 * repository refresh. Session and URL scopes emit a message only when the repository matches their
 * key and url; otherwise they emit "Unknown error". Other scopes map their key directly to an
 * event.
 */
package o

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.prirero.android.ui.diagnostics.Destination
import com.prirero.android.ui.diagnostics.DiagnosticsKey
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Exposes the diagnostics documents and turns diagnostics actions into one-shot UI events.
 */
internal class DiagnosticsViewModel(
    private val repository: DiagnosticsRepository = DiagnosticsRepositoryImpl(),
) : ViewModel() {

  /**
   * With no replay and one buffer slot, tryEmit drops an event when no collector is subscribed, or
   * when a slow collector has left the slot full.
   */
  private val _events = MutableSharedFlow<DiagnosticsEvent>(extraBufferCapacity = 1)
  val events: SharedFlow<DiagnosticsEvent> = _events.asSharedFlow()

  val documents: StateFlow<List<DiagnosticsItem>> = repository.documents()

  init {
    repository.refresh()
  }

  fun onScope(scope: RumScopeBase) {
    when (scope) {
      is RumSessionScope -> handleSessionScope(scope)
      is RumScope -> handleRumScope(scope)
      is RumUrlScope -> handleUrlScope(scope)
    }
  }

  private fun handleSessionScope(scope: RumSessionScope) {
    if (repository.matches(scope.key, scope.url)) {
      val message = messageFor(scope.key)
      if (message != null)
        _events.tryEmit(MessageEvent(message))
    } else {
      _events.tryEmit(MessageEvent("Unknown error"))
    }
  }

  private fun handleRumScope(scope: RumScope) {
    val key = scope.key

    when(key) {

      DiagnosticsKey.ReloadNotifications -> _events.tryEmit(SessionDefaults)

      DiagnosticsKey.CreateDeviceStatusDoc -> {
        // Suspending emit keeps the order: StopResourceWithStackTrace always comes before the
        // message, and the coroutine is cancelled when viewModelScope ends.
        viewModelScope.launch {
          _events.emit(StopResourceWithStackTrace)
          messageFor(key)?.let { _events.emit(MessageEvent(it)) }
        }
      }

      DiagnosticsKey.AppSettings -> _events.tryEmit(
        InactivityEvent(Destination.Settings),
      )

      else -> _events.tryEmit(
        MessageEvent("Operation not supported")
      )

    }
  }

  private fun handleUrlScope(scope: RumUrlScope) {
    if (repository.matches(scope.key, scope.url)) {
      val message = messageFor(scope.key)
      if (message != null)
        _events.tryEmit(MessageEvent(message))
    } else {
      _events.tryEmit(MessageEvent("Unknown error"))
    }
  }

  /**
   * Only three keys have text, so a matched key outside them emits nothing.
   */
  private fun messageFor(key: DiagnosticsKey): String? = when (key) {
    DiagnosticsKey.EnableDebugging -> "Restart the app to see the changes"
    DiagnosticsKey.DisableAppLock -> "Please close the app to apply the changes"
    DiagnosticsKey.CreateDeviceStatusDoc -> "Creating new DeviceStatus document..."

    else -> null
  }
}
