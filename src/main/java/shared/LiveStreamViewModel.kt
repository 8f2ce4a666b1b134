package shared

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import app.LiveStreamDataSource
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.livestream.LiveStreamComposeFragment
import com.prirero.android.ui.livestream.model.PollExecution
import com.prirero.android.ui.livestream.model.Question
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import o.LiveStreamRepository
import o.ServiceLocator

/** The screen leaves picture-in-picture (an event of LiveStreamViewModel.events). */
object PictureInPictureExited

/**
 * The live stream screen's model: the stream of the id under LiveStreamComposeFragment.LIVE_STREAM_ID_KEY,
 * its questions and open poll, from the node of the current event; asks questions, votes, and watches
 * (start-watching on opening, stop-watching on closing).
 */
class LiveStreamViewModel(
    private val liveStreamId: String,
    private val repository: LiveStreamDataSource,
) : ViewModel() {

    data class UiState(
        val stream: LiveStream? = null,
        val questions: List<Question> = emptyList(),
        val poll: PollExecution? = null,
        val viewers: Int = 0,
        val loading: Boolean = true,
        val error: Throwable? = null,
    )

    private val state = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = state

    /** Screen events not handled yet, oldest first (the fragment adds PictureInPictureExited). */
    val events = MutableStateFlow<List<Any?>>(emptyList())

    init {
        load()
    }

    private fun event() = ServiceLocator.eventRepository().event

    private fun load() = viewModelScope.launch {
        when (val initial = repository.getInitialState(event(), liveStreamId)) {
            is NetworkResult.Success -> state.value = state.value.copy(
                stream = initial.data.liveStream,
                questions = initial.data.questions,
                poll = initial.data.poll?.pollExecution,
                viewers = initial.data.viewers,
                loading = false,
            )
            is NetworkResult.Error -> state.value = state.value.copy(loading = false, error = initial.exception)
            else -> Unit
        }
        val watching = repository.startWatching(event(), liveStreamId)
        if (watching is NetworkResult.Success) state.value = state.value.copy(viewers = watching.data.viewers)
    }

    /** Posts a question (optionally anonymous), then shows the stream's questions again. */
    fun askQuestion(text: String, anonymous: Boolean) = viewModelScope.launch {
        when (val posted = repository.postQuestion(event(), liveStreamId, text, anonymous)) {
            is NetworkResult.Error -> state.value = state.value.copy(error = posted.exception)
            else -> {
                val questions = repository.getQuestions(event(), liveStreamId)
                if (questions is NetworkResult.Success) state.value = state.value.copy(questions = questions.data)
            }
        }
    }

    /** Votes the open poll with these answers (answer ids, or words of a word cloud). */
    fun vote(answers: List<String>) = viewModelScope.launch {
        val poll = state.value.poll ?: return@launch
        when (val result = repository.submitPoll(event(), liveStreamId, poll.pollId, answers)) {
            is NetworkResult.Success -> state.value = state.value.copy(poll = result.data)
            is NetworkResult.Error -> state.value = state.value.copy(error = result.exception)
            else -> Unit
        }
    }

    /** Whether leaving the screen should shrink it to picture-in-picture: while the stream is on air. */
    fun enterPipMode(): Boolean = state.value.stream?.isLive == true

    override fun onCleared() {
        repository.stopWatching(event(), liveStreamId)
    }

    class Factory(owner: SavedStateRegistryOwner, defaultArgs: Bundle?) :
        AbstractSavedStateViewModelFactory(owner, defaultArgs) {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
            LiveStreamViewModel(
                handle.get<String>(LiveStreamComposeFragment.LIVE_STREAM_ID_KEY) ?: "",
                LiveStreamRepository(),
            ) as T
    }
}
