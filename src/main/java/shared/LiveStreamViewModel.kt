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
import com.prirero.android.ui.livestream.model.Type
import core.VideoPlayerListener
import core.VideoTrack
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
        /** The stream's subtitle tracks, as the player reports them. */
        val captionTracks: List<VideoTrack> = emptyList(),
        /** Whether the shared player is muted. */
        val muted: Boolean = false,
        /** The user's answers to the open poll (answer ids, or the words given to a word cloud). */
        val submittedAnswers: List<String> = emptyList(),
        val submitting: Boolean = false,
        /** Messages for the user not shown yet, oldest first. */
        val toasts: List<String> = emptyList(),
    )

    private val player = ServiceLocator.getPlayerController()
    private val state = MutableStateFlow(UiState(muted = player.player.volume == 0f))
    val uiState: StateFlow<UiState> = state

    /** Screen events not handled yet, oldest first (the fragment adds PictureInPictureExited). */
    val events = MutableStateFlow<List<Any?>>(emptyList())

    /** What the shared player tells this screen: its subtitle tracks and mute changes. */
    private val playerListener = object : VideoPlayerListener {
        override fun onMutedStateChanged(muted: Boolean) = state.update { it.copy(muted = muted) }

        override fun onSubtitlesTracksInfoChanged(list: MutableList<*>) =
            state.update { it.copy(captionTracks = list.filterIsInstance<VideoTrack>()) }

        override fun sendStatistics(
            sessionId: String, name: String?, url: String?, mimeType: String?, codec: String?,
            resolution: String, bitrate: Int, count: Int, from: Long, messageId: String,
        ) = Unit
    }

    /** Whether the hint that a word-cloud answer is one word was shown for the text being typed. */
    var multipleWordTooltipShown = false

    /** The event's texts, by key. */
    val translations get() = ServiceLocator.translations()

    init {
        load()
        liveUpdates.subscribe(this, liveStreamId)
        liveUpdates.setPollsEnabled(true)
        player.listeners.add(playerListener)
    }

    private fun event() = ServiceLocator.eventRepository().event

    private fun load() = viewModelScope.launch {
        when (val initial = repository.getInitialState(event(), liveStreamId)) {
            is NetworkResult.Success -> {
                state.value = state.value.copy(
                    stream = initial.data.liveStream,
                    questions = initial.data.questions,
                    poll = initial.data.poll?.pollExecution,
                    viewers = initial.data.viewers,
                    loading = false,
                )
                // The open poll's results come on its own channel (a poll opened later subscribes on opening).
                initial.data.poll?.pollExecution?.let { poll ->
                    if (poll.type == Type.WORD_CLOUD) liveUpdates.subscribeToWordCloud(poll.id) else liveUpdates.subscribeToVotingResults(poll.id)
                }
            }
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

    /**
     * Votes the open poll with these answers (answer ids, or words of a word cloud: those given before
     * and these), then shows [toast].
     */
    fun vote(answers: List<String>, toast: String? = null) = viewModelScope.launch {
        val poll = state.value.poll ?: return@launch
        val given = if (poll.type == Type.WORD_CLOUD) state.value.submittedAnswers + answers else answers
        state.update { it.copy(submitting = true) }
        when (val result = repository.submitPoll(event(), liveStreamId, poll.pollId, given)) {
            is NetworkResult.Success -> state.update {
                it.copy(poll = result.data, submittedAnswers = given, submitting = false, toasts = it.toasts + listOfNotNull(toast))
            }
            is NetworkResult.Error -> state.update { it.copy(error = result.exception, submitting = false) }
            else -> state.update { it.copy(submitting = false) }
        }
    }

    fun showToast(message: String) = state.update { it.copy(toasts = it.toasts + message) }

    fun dismissToast() = state.update { it.copy(toasts = it.toasts.drop(1)) }

    /** The user tapped to unmute the stream. */
    fun unmute() = player.setMuted(false)

    /** Whether the card of the question answered now shows (until dismissed; a new question shows it again). */
    val isHighlightVisible = androidx.compose.runtime.mutableStateOf(true)

    fun dismissHighlightedQuestion() {
        isHighlightVisible.value = false
    }

    /** Whether leaving the screen should shrink it to picture-in-picture: while the stream is on air. */
    fun enterPipMode(): Boolean = state.value.stream?.isLive == true

    override fun onCleared() {
        player.listeners.remove(playerListener)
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

    override fun showPoll(poll: OpenPoll?, transition: Boolean) = state.update { it.withPoll(poll?.pollExecution) }

    /** The open poll; the answers given are kept while it is the same poll. */
    private fun UiState.withPoll(poll: PollExecution?) =
        copy(poll = poll, submittedAnswers = if (poll?.id == this.poll?.id) submittedAnswers else emptyList())

    override fun setPollReconnectDelay(delayMillis: Int) {
        reloadAfter(delayMillis) {
            val initial = repository.getInitialState(event(), liveStreamId)
            if (initial is NetworkResult.Success) state.update { it.withPoll(initial.data.poll?.pollExecution) }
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
