/*
 * Builds one fixed UI state from the saved-state arguments and exposes it read-only. The nested
 * factory is how a SavedStateHandle holding those arguments reaches the constructor.
 */
package app

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.prirero.android.offline.sessiondetails.SessionDetails
import com.prirero.android.offline.sessiondetails.SessionDetailsFragment
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The offline session details screen's state: the session passed in its arguments (ARGS_SESSION_DETAILS). */
class SessionDetailsViewModel(handle: SavedStateHandle) : ViewModel() {

    /** Empty (all null) without a session in the arguments. */
    data class UiState(
        val sessionId: String? = null,
        val title: String? = null,
        val location: String? = null,
        val time: String? = null,
        val room: String? = null,
        val isRegistered: Boolean? = null,
        val subtitle: String? = null,
        val speakers: List<String>? = null,
    )

    /**
     * The state is read once, at construction, and nothing here writes to the flow again. A
     * missing argument gives UiState() with every field null.
     */
    private val state = MutableStateFlow(
        handle.get<SessionDetails>(SessionDetailsFragment.ARGS_SESSION_DETAILS)?.let {
            UiState(it.id, it.title, it.location, it.time, it.location, it.isRegistered, it.subtitle, it.speakers)
        } ?: UiState()
    )

    /**
     * This is a read-only view of the same flow, so collectors can observe the state but cannot
     * replace it.
     */
    val sessionDetails: StateFlow<UiState> = state.asStateFlow()

    /**
     * AbstractSavedStateViewModelFactory creates the SavedStateHandle seeded with defaultArgs,
     * which is how the fragment's arguments reach the constructor.
     */
    class SessionDetailsViewModelFactory(owner: SavedStateRegistryOwner, defaultArgs: Bundle?) :
        AbstractSavedStateViewModelFactory(owner, defaultArgs) {
        // The cast holds only when modelClass is SessionDetailsViewModel, because this factory
        // builds nothing else.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
            SessionDetailsViewModel(handle) as T
    }
}
