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
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.prirero.android.ui.livestream.model.InitialState.OpenPoll
import com.prirero.android.ui.livestream.model.Interaction
import o.LiveStreamEventHandler
import o.LiveStreamListener
import o.LiveStreamRepository
import o.LiveStreamView
import o.ServiceLocator

/** The screen leaves picture-in-picture (an event of LiveStreamViewModel.events). */
object PictureInPictureExited

/**
 * The live stream screen's model: the stream of the id under LiveStreamComposeFragment.LIVE_STREAM_ID_KEY,
 * its questions and open poll, from the node of the current event; asks questions, votes, and watches
 * (start-watching on opening, stop-watching on closing). While open, the stream's realtime channels
 * (LiveStreamEventHandler) bring new questions, viewers, the open poll and the question answered now.
 */
class LiveStreamViewModel(
    private val liveStreamId: String,
    private val repository: LiveStreamDataSource,
    private val liveUpdates: LiveStreamListener = LiveStreamEventHandler(),
) : ViewModel(), LiveStreamView {

    data class UiState(
        val stream: LiveStream? = null,
        val questions: List<Question> = emptyList(),
        val poll: PollExecution? = null,
        val viewers: Int = 0,
        val highlightedQuestion: Question? = null,
        val loading: Boolean = true,
        val error: Throwable? = null,
    )

    private val state = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = state

    /** Screen events not handled yet, oldest first (the fragment adds PictureInPictureExited). */
    val events = MutableStateFlow<List<Any?>>(emptyList())

    init {
        load()
        liveUpdates.subscribe(this, liveStreamId)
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

    /** Whether the card of the question answered now shows (until dismissed; a new question shows it again). */
    val isHighlightVisible = androidx.compose.runtime.mutableStateOf(true)

    fun dismissHighlightedQuestion() {
        isHighlightVisible.value = false
    }

    /** Whether leaving the screen should shrink it to picture-in-picture: while the stream is on air. */
    fun enterPipMode(): Boolean = state.value.stream?.isLive == true

    override fun onCleared() {
        liveUpdates.unsubscribe()
        repository.stopWatching(event(), liveStreamId)
    }

    private fun reloadAfter(delayMillis: Int, reload: suspend () -> Unit) =
        viewModelScope.launch { delay(delayMillis.toLong()); reload() }

    override fun setReconnectDelay(delayMillis: Int) {
        if (delayMillis > 0) reloadAfter(delayMillis) {
            val stream = repository.getLiveStream(event(), liveStreamId)
            if (stream is NetworkResult.Success) state.update { it.copy(stream = stream.data) }
        }
    }

    override fun showQuestionboard(questions: List<Question>, waiting: Boolean) = state.update { it.copy(questions = questions) }

    override fun showQuestionboard(reload: Boolean, delayMillis: Int) {
        if (reload) reloadAfter(delayMillis) {
            val questions = repository.getQuestions(event(), liveStreamId)
            if (questions is NetworkResult.Success) state.update { it.copy(questions = questions.data) }
        }
    }

    override fun showInteraction(interaction: Interaction) = state.update { it.copy(viewers = interaction.viewers) }

    override fun showInteraction(reload: Boolean, delayMillis: Int) {
        if (reload) reloadAfter(delayMillis) {
            val initial = repository.getInitialState(event(), liveStreamId)
            if (initial is NetworkResult.Success) state.update { it.copy(viewers = initial.data.viewers) }
        }
    }

    override fun showPoll(poll: OpenPoll?, transition: Boolean) = state.update { it.copy(poll = poll?.pollExecution) }

    override fun setPollReconnectDelay(delayMillis: Int) {
        reloadAfter(delayMillis) {
            val initial = repository.getInitialState(event(), liveStreamId)
            if (initial is NetworkResult.Success) state.update { it.copy(poll = initial.data.poll?.pollExecution) }
        }
    }

    /** Visible while a screen collects the state. */
    override fun isVisible(): Boolean = state.subscriptionCount.value > 0

    override fun setLive(isLive: Boolean) = state.update { it.copy(stream = it.stream?.copy(isLive = isLive)) }

    override fun state(): LiveStream.State? = state.value.stream?.state

    override fun showQuestion(question: Question?, transition: Boolean) {
        if (transition) isHighlightVisible.value = true
        state.update { it.copy(highlightedQuestion = question) }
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
