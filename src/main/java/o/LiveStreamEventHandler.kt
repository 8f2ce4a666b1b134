/*
 * Connects live-stream socket channels and video player metadata to a LiveStreamView, converting
 * incoming maps into model objects with Jackson. subscribe stores the stream id and view,
 * registers this handler as a player listener, and opens the update, question and interaction
 * channels. setPollsEnabled adds the poll executed and closed channels, and these open per-poll
 * voting-result or word-cloud channels. When polls are not enabled, onMetaData works out poll and
 * question state from player metadata instead, comparing it with the last execution and question
 * held in atomic references to decide whether the view should transition. subscribe must run
 * before the other calls because the stream id is lateinit, and unsubscribe clears the held state
 * and passes all seven registrations to the manager.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.ui.livestream.model.Interaction
import com.prirero.android.ui.livestream.model.InitialState.OpenPoll
import com.prirero.android.ui.livestream.model.PollExecution
import com.prirero.android.ui.livestream.model.Question
import com.prirero.android.ui.livestream.model.Type
import com.prirero.android.utils.ObjectMapperFactory
import java.util.concurrent.atomic.AtomicReference
import android.os.Handler
import core.VideoPlayerListener
import shared.WebSocketManager

class LiveStreamEventHandler private constructor(
    private val subscriptions: WebSocketManager,
    private val mapper: ObjectMapper
) : LiveStreamListener, VideoPlayerListener {

    /**
     * The public constructor takes the socket manager from ServiceLocator and builds a fresh
     * mapper from ObjectMapperFactory.
     */
    constructor() : this(ServiceLocator.webSocketManager(), ObjectMapperFactory.create())

    /**
     * Every topic and channel name is built from this id, so reading it before subscribe throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var liveStreamId: String

    /**
     * Each field holds the only reference this class keeps to a registration, so the manager can
     * be handed the old one before the field is replaced.
     */
    private var liveStreamChannel: WebSocketManager.Registration? = null
    private var questionsChannel: WebSocketManager.Registration? = null
    private var interactionsChannel: WebSocketManager.Registration? = null
    private var pollExecutedChannel: WebSocketManager.Registration? = null
    private var pollClosedChannel: WebSocketManager.Registration? = null
    private var wordCloudChannel: WebSocketManager.Registration? = null
    private var votingResultsChannel: WebSocketManager.Registration? = null

    /**
     * When true, polls arrive through the socket channels; when false, onMetaData reads the poll
     * from player metadata.
     */
    private var pollsEnabled = false

    private var view: LiveStreamView? = null

    /**
     * These hold the last poll execution and question shown, so a repeat of the same id does not
     * trigger a transition; unsubscribe sets both to null.
     */
    private val currentPollExecution: AtomicReference<PollExecution> = AtomicReference()
    private val currentQuestion: AtomicReference<Question> = AtomicReference()

    override fun subscribe(view: LiveStreamView, liveStreamId: String) {
        this.liveStreamId = liveStreamId
        this.view = view

        // Adding this handler to the player's listeners is what routes onMetaData here;
        // unsubscribe removes it again.
        val connection = ServiceLocator.getPlayerController()
        connection.listeners.add(this)

        // The previous registration is passed to unsubscribe before the field is overwritten,
        // because a second subscribe call would otherwise replace it while it was still
        // registered.
        subscriptions.unsubscribe(liveStreamChannel)
        liveStreamChannel = object :
            WebSocketManager.Registration(
                topic = String.format("liveStream_%s", liveStreamId),
                channel = String.format("document/live_stream/%s/update", liveStreamId)
            ) {

            override fun onSignalReceived(signal: Map<String, Any>) {
                super.onSignalReceived(signal)
                // Any update resets the view's reconnect delay to 0, and a reconnect sets it to
                // 5000.
                view?.setReconnectDelay(0)
            }

            override fun onSignalReconnected() {
                super.onSignalReconnected()
                view?.setReconnectDelay(5000)
            }
        }
        subscriptions.subscribe(liveStreamChannel!!)

        subscriptions.unsubscribe(questionsChannel)
        questionsChannel = object : WebSocketManager.Registration(
            String.format("questions_%s", liveStreamId),
            String.format("liveStream/%s/questions", liveStreamId)
        ) {

            override fun onSignalReceived(signal: Map<String, Any>) {
                super.onSignalReceived(signal)
                // If "questions" is missing or is not a list, the cast yields null and the board
                // is left unchanged; otherwise the whole list is converted to Question objects and
                // shown with waiting set.
                @Suppress("UNCHECKED_CAST")
                (signal["questions"] as? List<Map<String, Any>>)?.let { questions ->
                    view?.showQuestionboard(
                        questions = mapper.convertValue(questions, object : TypeReference<List<Question>>() {}),
                        waiting = true
                    )
                }
            }

            override fun onSignalReconnected() {
                super.onSignalReconnected()
                // After a reconnect the board is called with true and 5_000 instead of a question
                // list.
                view?.showQuestionboard(true, 5_000)
            }
        }
        subscriptions.subscribe(questionsChannel!!)

        subscriptions.unsubscribe(interactionsChannel)
        interactionsChannel = object : WebSocketManager.Registration(
            String.format("vm_interactions_%s", liveStreamId),
            String.format("liveStream/%s/interactions", liveStreamId)
        ) {
            override fun onSignalReceived(signal: Map<String, Any>) {
                super.onSignalReceived(signal)
                this@LiveStreamEventHandler.view?.let {
                    // The whole signal map, not a nested key, is converted into one Interaction.
                    val interaction = mapper.convertValue(signal, object : TypeReference<Interaction>() {})
                    it.showInteraction(interaction = interaction)
                }
            }

            override fun onSignalReconnected() {
                super.onSignalReconnected()
                view?.showInteraction(true, 5000)
            }
        }
        subscriptions.subscribe(interactionsChannel!!)
    }

    override fun unsubscribe() {
        currentPollExecution.set(null)
        currentQuestion.set(null)
        view = null

        val connection = ServiceLocator.getPlayerController()
        connection.listeners.remove(this)

        subscriptions.unsubscribe(liveStreamChannel)
        subscriptions.unsubscribe(interactionsChannel)
        subscriptions.unsubscribe(questionsChannel)
        subscriptions.unsubscribe(pollExecutedChannel)

        subscriptions.unsubscribe(votingResultsChannel)
        subscriptions.unsubscribe(wordCloudChannel)

        subscriptions.unsubscribe(pollClosedChannel)
    }

    /**
     * Passing false only records the flag, which lets onMetaData handle polls; the registrations
     * below are made only when the flag is true.
     */
    override fun setPollsEnabled(enable: Boolean) {
        pollsEnabled = enable
        if (enable) {
            subscriptions.unsubscribe(pollExecutedChannel)
            pollExecutedChannel = object : WebSocketManager.Registration(
                topic = String.format("poll_%s", liveStreamId),
                channel = String.format("%s/poll/executed", liveStreamId)
            ) {
                override fun onSignalReceived(signal: Map<String, Any>) {
                    super.onSignalReceived(signal)
                    // The target type is nullable, so an empty conversion gives a null poll, and
                    // that null is still passed to showPoll below.
                    val poll: OpenPoll? = mapper.convertValue(signal, object : TypeReference<OpenPoll?>() {})
                    // Only a poll with both an execution and an id opens a results channel:
                    // MULTIPLE_CHOICE goes to voting results, WORD_CLOUD to the word cloud, and
                    // other types open nothing.
                    poll?.pollExecution?.let { execution ->
                        execution.id?.let { pollId ->
                            when (execution.type) {
                                Type.MULTIPLE_CHOICE -> subscribeToVotingResults(pollId)
                                Type.WORD_CLOUD -> subscribeToWordCloud(pollId)
                                else -> {
                                }
                            }
                        }
                    }

                    // Every executed signal is shown with transition set, whether or not a results
                    // channel was opened.
                    view?.showPoll(poll, true)
                }

                override fun onSignalReconnected() {
                    super.onSignalReconnected()
                    view?.setPollReconnectDelay(5000)
                }
            }

            subscriptions.subscribe(pollExecutedChannel!!)

            subscriptions.unsubscribe(pollClosedChannel)
            pollClosedChannel = object : WebSocketManager.Registration(
                topic = String.format("poll_closed_%s", liveStreamId),
                channel = String.format("%s/poll/closed", liveStreamId)
            ) {
                override fun onSignalReceived(signal: Map<String, Any>) {
                    super.onSignalReceived(signal)
                    // A closed poll drops the voting-results registration and hides the poll; the
                    // word-cloud registration is not touched here.
                    votingResultsChannel?.let { subscriptions.unsubscribe(it) }
                    votingResultsChannel = null

                    view?.showPoll(null, false)
                }
            }
            subscriptions.subscribe(pollClosedChannel!!)
        }
    }

    /**
     * The topic depends only on the stream id while the channel includes the poll id, so each call
     * replaces the previous poll's results registration.
     */
    override fun subscribeToVotingResults(pollId: String) {
        subscriptions.unsubscribe(votingResultsChannel)
        votingResultsChannel = object : WebSocketManager.Registration(
            topic = String.format("voting_poll_%s", liveStreamId),
            channel = String.format("%s/poll/results/%s", liveStreamId, pollId)
        ) {
            override fun onSignalReceived(signal: Map<String, Any>) {
                super.onSignalReceived(signal)
                // Each results update is shown as a transition.
                view?.showPoll(mapper.convertValue(signal, object : TypeReference<OpenPoll>() {}), true)
            }
        }
        subscriptions.subscribe(votingResultsChannel!!)
    }

    override fun subscribeToWordCloud(pollId: String) {
        subscriptions.unsubscribe(wordCloudChannel)

        wordCloudChannel = object : WebSocketManager.Registration(
            topic = String.format("word_cloud_%s", liveStreamId),
            channel = String.format("%s/word-cloud/results/%s", liveStreamId, pollId)
        ) {
            override fun onSignalReceived(signal: Map<String, Any>) {
                super.onSignalReceived(signal)
                val poll: OpenPoll = mapper.convertValue(signal, object : TypeReference<OpenPoll>() {})
                // For example, a released update that arrives while the view is hidden is dropped,
                // while an unreleased one is still shown.
                if (view?.isVisible() != true && poll.pollExecution?.resultsReleased == true) {
                    // only handle if visible, or the results aren't released
                    return
                }

                // This handler only reads the stored execution and never updates it. For example,
                // stored id "a" unreleased against update "a" released gives transition true,
                // while "a" released against "a" released gives false.
                val currentExecution: PollExecution? = currentPollExecution.get()
                val updatedExecution = poll.pollExecution
                val transition: Boolean = currentExecution?.id != updatedExecution?.id ||
                    (currentExecution?.resultsReleased != true && updatedExecution?.resultsReleased == true)
                view?.showPoll(poll, transition)
            }
        }
        subscriptions.subscribe(wordCloudChannel!!)
    }

    /**
     * The "is_live" flag is passed on only when it is a Boolean; any other value leaves the view's
     * live state unchanged.
     */
    override fun onMetaData(metadata: MutableMap<Any?, Any?>) {
        app.LogRegistry.d("metadata: $metadata")
        (metadata?.get("is_live") as? Boolean)?.let {
            view?.setLive(it)
        }
        metadata?.let {
            if (!pollsEnabled) {
                // The metadata "poll" map is wrapped under "pollExecution" so that it converts as
                // an OpenPoll; a missing or non-map value gives an execution of null.
                val poll: OpenPoll? = mapper.convertValue(
                    mapOf("pollExecution" to (it["poll"] as? Map<*, *>)),
                    object : TypeReference<OpenPoll?>() {}
                )
                val pollExecution = poll?.pollExecution
                // With no execution, the poll is hidden and the word-cloud registration dropped,
                // but the stored execution is kept, so the same id returning later does not count
                // as new.
                if (pollExecution == null) {
                    view?.showPoll(null, false)
                    subscriptions.unsubscribe(wordCloudChannel)
                } else {
                    // getAndSet stores the new execution and returns the previous one, which the
                    // comparisons below use.
                    val currentExecution: PollExecution? = currentPollExecution.getAndSet(pollExecution)

                    when (pollExecution.type) {
                        Type.MULTIPLE_CHOICE -> {
                            // vote polls transition on new, or on released
                            val transition = currentExecution?.id != pollExecution.id ||
                                (currentExecution?.resultsReleased != true && pollExecution.resultsReleased)
                            view?.showPoll(poll, transition)
                        }
                        Type.WORD_CLOUD -> {
                            // a new word cloud poll gets its live results subscription
                            if (currentExecution?.id != pollExecution.id)
                                // The word-cloud channel is reopened only when the id changes, so
                                // repeated metadata for the same poll keeps the same registration.
                                subscribeToWordCloud(pollExecution.id)

                            // word cloud only transitions on new, or on released
                            val transition: Boolean = currentExecution?.id != pollExecution.id ||
                                (currentExecution?.resultsReleased != true && pollExecution.resultsReleased)
                            // we'll show if released, new, or the stream is published
                            if (pollExecution.resultsReleased || currentExecution?.id != pollExecution.id || view?.state() == LiveStream.State.PUBLISHED) {
                                // An unreleased, already-known word cloud on a stream whose state
                                // is not PUBLISHED is not redrawn from metadata, leaving updates
                                // to the word-cloud channel.
                                view?.showPoll(poll, transition)
                            }
                        }
                        else -> {
                            // unhandled poll type
                        }
                    }
                }
            }
            (it["qna"])?.let { qna ->
                runCatching {
                    // qna is an object by itself
                    mapper.convertValue(qna, object : TypeReference<Question?>() {})
                }.getOrNull()
            }.let { question ->
                if (question == null) {
                    // A missing "qna" or one that fails to convert (runCatching turns the failure
                    // into null) hides the question without changing the stored one.
                    view?.showQuestion(null, false)
                } else {
                    val currentQuestion: Question? = currentQuestion.getAndSet(question)
                    // The question transitions only when its id differs from the one stored
                    // before, for example "q1" followed by "q2" gives true and "q1" again gives
                    // false.
                    view?.showQuestion(question, !(currentQuestion?.id == question.id))
                }
            }
        }
    }

    /**
     * These player and statistics callbacks have empty bodies, so statistics, subtitle, mute,
     * first-frame and loading events have no effect in this handler.
     */
    override fun sendStatistics(
        eventType: String,
        sessionId: String?,
        videoId: String?,
        origin: String?,
        deviceLibFormat: String?,
        globalLibFormat: String,
        position: Int,
        dropped: Int,
        connectionTimeMs: Long,
        width: String
    ) {
    }

    override fun onSubtitlesTracksInfoChanged(subtitles: MutableList<*>) {
    }

    override fun onMutedStateChanged(muted: Boolean) {
    }

    override fun onRenderedFirstFrame() {
    }

    override fun onLoadingChanged(isLoading: Boolean) {
    }

    /**
     * Hands a message with its payload to the target's handler when run.
     */
    class Dispatch(@JvmField var target: Handler, @JvmField var what: Int, @JvmField var obj: Any?) : Runnable {
        override fun run() {
            // The message is built with obtainMessage and passed straight to handleMessage, so it
            // runs on whichever thread calls run instead of going through the handler's queue.
            target.handleMessage(target.obtainMessage(what, obj))
        }
    }
}
