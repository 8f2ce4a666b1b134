package o

import com.opentok.android.Publisher
import com.opentok.android.PublisherKit
import com.opentok.android.Session
import com.opentok.android.Subscriber
import com.opentok.android.SubscriberKit
import app.VideoCallItem
import com.prirero.android.appscripts.AppScriptsExecutor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.launch
import android.os.Bundle
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext

/**
 * The app's video call (one at a time): the OpenTok session, its publisher and subscribers, the
 * participants, and the events the call screen reacts to. Written from its pieces (sessionTeardown,
 * partLoader, kickout/mute/unmute handlers) and its callers (the hang-up dialog's reset()).
 */
class VideoCallManager(
    val scope: CoroutineScope = ServiceLocator.applicationScope,
) {
    sealed interface Event
    object KickoutEvent : Event
    object MuteEvent : Event
    object AskUnmuteEvent : Event
    /** The call is full: the camera was not published and the call is left (onSubscriberLimit). */
    object CallFullEvent : Event

    /** The session listener's step before publishing: starting or joining the call (VideoCallSessionListener). */
    interface SessionListener {
        suspend fun awaitRetry()
    }

    val eventFlow = MutableSharedFlow<Event>(extraBufferCapacity = 16)
    val events: SharedFlow<Event> get() = eventFlow

    var session: Session? = null
    var callState: Any? = null
    /** The conversation the call belongs to, and the call's own session id (set by startCall). */
    var conversationId: String? = null
        @JvmName("putConversationId") set
    var sessionId: String? = null
    private var callRef: Any? = null

    /** Whether the call offers its embedded page, and its link (from the call's configuration). */
    var hasEmbed: Boolean = false
        private set
    var embedUrl: String? = null
        private set

    /** The participants who spoke last (their stream labels), the latest first. */
    val activeSpeakers = mutableListOf<String>()

    /** Told when the local camera or microphone is switched on the call screen. */
    interface MediaSelectionListener {
        fun onVideoSelected(selected: Boolean)
        fun onAudioSelected(selected: Boolean)
    }

    val videoListeners = mutableListOf<MediaSelectionListener>()

    val subscriberCallbacks = mutableListOf<Any>()
    val publisherCallbacks = mutableListOf<Any>()
    val subscribers = MutableStateFlow<List<Subscriber>>(emptyList())
    val participantsFlow = MutableStateFlow<MutableMap<Subscriber, Pair<String, String>>>(mutableMapOf())
    val publisherFlow = MutableStateFlow<Publisher?>(null)
    val participantIdsFlow = MutableStateFlow<List<String>>(emptyList())
    val callEndedFlow = MutableSharedFlow<Unit?>(extraBufferCapacity = 1)

    /** The subscribers and their participants (id, name), under the stream pieces' names. */
    val subscriberFlow: MutableStateFlow<List<Subscriber>> get() = subscribers
    val subscriberMap: MutableStateFlow<MutableMap<Subscriber, Pair<String, String>>> get() = participantsFlow

    /** Each subscriber's audio, video and audio level as its tile shows them (kept with subscribers). */
    val subscriberStates: MutableMap<SubscriberKit, SubscriberMediaState> = ConcurrentHashMap()

    /** The local user's audio level, for the "you" tile (its audio and video are the publisher's flags). */
    val publisherState = SubscriberMediaState(hasAudio = true, hasVideo = true)

    val publisherAudioLevelListener = PublisherKit.AudioLevelListener { _, level -> publisherState.onAudioLevelChanged(level) }

    /** Keeps activeSpeakers (a subscriber heard speaking goes to the top, a silent one leaves it) and the level its tile shows. */
    val subscriberAudioLevelListener = SubscriberKit.AudioLevelListener { kit, level ->
        subscriberStates[kit]?.onAudioLevelChanged(level)
        val label = participantsFlow.value[kit]?.first ?: return@AudioLevelListener
        activeSpeakers.remove(label)
        if (level != 0f && kit.stream.hasAudio()) activeSpeakers.add(0, label)
    }

    /** Per-subscriber stream and video listeners: they update the subscriber's media state. */
    val streamListener: SubscriberKit.StreamListener? = AudioStreamListener(this)
    val videoListener: SubscriberKit.VideoListener? = VideoListenerImpl(this)

    /** Where onSubscriberLimit runs (the screen's thread), and what resets the session (the call itself). */
    val launchContext: CoroutineContext = Dispatchers.Main
    val sessionHelper: VideoCallManager get() = this

    /** Tells the screen the call is full (OnConnectedLambda: too many subscribers to publish). */
    suspend fun onSubscriberLimit() = eventFlow.emit(CallFullEvent)

    /** The local publisher, once the call publishes (VideoCallItem: coordinator.publisher). */
    val publisher: Publisher? get() = publisherFlow.value

    /** The call's items: the local user ("you") once the camera is published, then the subscribed
     * participants (id and name from their connection data). */
    // (Recomputed when a subscriber leaves too: the stream pieces drop it from the map in place.)
    val entries: StateFlow<List<VideoCallItem>> = combine(participantsFlow, subscribers, publisherFlow) { participants, _, publisher ->
        val you = publisher?.let { repository.event.run { VideoCallItem(userId.orEmpty(), "$userFirstName $userLastName", null, this@VideoCallManager, it) } }
        listOfNotNull(you) + participants.map { (subscriber, who) -> VideoCallItem(who.first, who.second, subscriber, this) }
    }.stateIn(scope, SharingStarted.Eagerly, emptyList())

    init {
        // Each new subscriber gets its media state (from its stream), then its participant (id and
        // name) is read from its connection data; a subscriber that left loses its state.
        scope.launch {
            subscribers.collect { list ->
                subscriberStates.keys.retainAll(list.toSet())
                list.forEach {
                    subscriberStates.getOrPut(it) { SubscriberMediaState(it.stream.hasAudio(), it.stream.hasVideo()) }
                    partLoader(it)
                }
            }
        }
    }

    fun sessionOf(): Session? = session

    fun conversationId(): String? = conversationId

    fun setConversationId(id: String?) { conversationId = id }

    fun setCallRef(ref: Any?) { callRef = ref }

    fun appScriptsExecutor(): AppScriptsExecutor = ServiceLocator.appScriptsExecutor()

    val appScriptsExecutor: AppScriptsExecutor get() = appScriptsExecutor()

    /** The node client and the open event. */
    val repository: EventRepository get() = ServiceLocator.eventRepository()

    fun setEmbeddedUrlEnabled(enabled: Boolean) { hasEmbed = enabled }

    fun setEmbeddedUrl(url: String?) { embedUrl = url }

    fun setAudioSelected(selected: Boolean) = videoListeners.forEach { it.onAudioSelected(selected) }

    /**
     * Starts (or joins) the conversation's call: gets the call's session and token from the node
     * (see StartCallLambda), then hands the call screen's arguments to onCallReady.
     */
    fun startCall(sessionId: String?, conversationId: String?, onCallReady: Bundle.() -> Unit) {
        scope.launch { StartCallLambda(this@VideoCallManager, sessionId, conversationId, onCallReady)() }
    }

    /** Opens the call's session with the token; the publisher joins once it is connected. */
    fun connect(apiKey: String, sessionId: String, token: String) {
        session = Session(sessionId).also {
            it.setSessionListener(VideoCallSessionListener(this))
            it.setSignalListener(SessionSignalListener(it, this))
            it.connect(token)
        }
    }

    companion object {
        /** A moderator's signal on the call's own session starts its handler in the call's scope. */
        @JvmStatic
        fun handleSignal(existing: Session, current: VideoCallManager, target: Session, signal: String?) {
            if (existing.connection.connectionId != target.connection.connectionId) return
            when (signal) {
                "forceMute" -> current.scope.launch { current.muteHandler() }
                "askUnmute" -> current.scope.launch { current.muteRequestHandler() }
                "kickout" -> current.scope.launch { current.kickoutHandler() }
            }
        }
    }

    /** Leaves the call: the session is torn down in the app scope (see sessionTeardown). */
    fun reset() {
        scope.launch { sessionTeardown() }
    }
}
