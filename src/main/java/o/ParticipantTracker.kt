/*
 * Tracks the people in a video session and feeds that state to the UI. The publisher and
 * subscriber StateFlows are combined into one list of RTCParticipant entries, and each
 * subscriber's id and name are parsed from its stream connection data and cached. Audio-level
 * callbacks are passed to registered listeners: general ones for the publisher, and one listener
 * per Subscriber for remote streams. Subscribers with a nonzero level are kept most recent first.
 * Signals on the matching connection launch mute, unmute-request or kickout handlers on the
 * tracker's scope, and a nested helper builds image error results and checks hardware bitmap
 * configs.
 */
package o

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import coil.request.NullRequestDataException
import com.fasterxml.jackson.databind.ObjectMapper
import com.opentok.android.Publisher
import com.opentok.android.PublisherKit
import com.opentok.android.Session
import com.opentok.android.Subscriber
import com.opentok.android.SubscriberKit
import com.prirero.android.appscripts.AppScriptsExecutor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ParticipantTracker private constructor(
    private val eventSource: CurrentEventHolder,
    private val executor: AppScriptsExecutor,
    val scope: CoroutineScope,
    val dispatcher: CoroutineDispatcher
) {

    /**
     * The public constructor takes its collaborators from AppDependencies and runs name parsing on
     * Dispatchers.IO.
     */
    constructor() : this(
        AppDependencies.eventHolder(),
        AppDependencies.appScriptsExecutor(),
        AppDependencies.applicationScope,
        Dispatchers.IO
    )

    /**
     * Emitted through events, a MutableSharedFlow with no replay, so a collector that subscribes
     * after an emission does not receive it.
     */
    sealed class SessionEvent
    object Reset : SessionEvent()
    object Started : SessionEvent()
    object Stopped : SessionEvent()

    interface ParticipantListener {
        fun onAudioEnabled(enabled: Boolean)

        fun onAudioLevel(level: Float)

        fun onMuteChanged(muted: Boolean)
    }

    var session: Session? = null
    val listeners: MutableList<ParticipantListener> = mutableListOf()
    /**
     * Holds one listener per subscriber; registering a second listener for the same subscriber
     * replaces the first.
     */
    private val listenersByStream: MutableMap<Subscriber, ParticipantListener> = mutableMapOf()

    // --- Session Events ---
    private val events = MutableSharedFlow<SessionEvent>()
    internal val sharedEvents = events.asSharedFlow()

    // --- Names Cache ---
    private val subscriberNamesState = MutableStateFlow<Map<Subscriber, Pair<String, String>>>(mutableMapOf())
    val subscriberNames = subscriberNamesState.asStateFlow()

    // --- Publisher Action Flow ---
    private val publisherState = MutableStateFlow<Publisher?>(null)
    val publisher = publisherState.asStateFlow()

    // --- Subscribers Action Flow ---
    private val subscribersState = MutableStateFlow<List<Subscriber>>(mutableListOf())
    val subscribers = subscribersState.asStateFlow()

    internal val completionEvent = OneShotEvent<Void>()

    var audioEnabled = false
    var lastSignal: String? = null
    private var pendingEvent: String? = null
    private var pendingMessage: String? = null

    internal val combinedParticipants: Flow<List<RTCParticipant>> =
        subscribers.combine(publisher) { subs, pub ->
            val list = mutableListOf<RTCParticipant>()
            // With a publisher and no subscribers, the list holds only the local user; with
            // neither, it stays empty.
            if (pub != null && subs.isEmpty()) {
                // Only publisher in the session currently
                return@combine list.also {
                    it.add(
                        RTCParticipant(
                            id = userId(),
                            name = fullName()
                        )
                    )
                }
            }

            // A local-user entry is inserted before every third subscriber, whether or not a
            // publisher exists. With four subscribers the result is local(0), s0, s1, s2,
            // local(3), s3: six entries.
            subs.forEachIndexed { i, sub ->
                when {
                    // Publisher
                    i % 3 == 0 -> list.add(
                        RTCParticipant(
                            id = userId(),
                            name = fullName(),
                            position = i
                        )
                    )
                }
                // Subscriber
                val names = loadNames(sub)
                list.add(
                    RTCParticipant(
                        id = names.first,
                        name = names.second,
                        subscriber = sub
                    )
                )
            }
            list
        }

    // Used as a LIFO queue: the subscriber who spoke last
    // is at the top of the list
    val activeSubscribers = mutableListOf<Subscriber>()

    val audioLevelRelay = AudioLevelRelay(this)
    // --- Publisher / Subscriber Audio Level Listeners ---
    private val publisherAudioListener = PublisherKit.AudioLevelListener { kit, level ->
        kit.stream?.let {
            if (it.hasAudio()) {
                listeners.forEach { it.onAudioLevel(level) }
            }
        }
    }
    private val subscriberAudioListener = SubscriberKit.AudioLevelListener { kit, level ->
        activeSubscribers.remove(kit)
        kit.stream?.let {
            if (it.hasAudio()) {
                if (level != 0f) {
                    activeSubscribers.add(0, kit as Subscriber)
                }
                // Only the listener registered for this exact subscriber is called; general
                // listeners never get subscriber levels.
                listenersByStream[kit]?.onAudioLevel(level)
            }
        }
    }

    /**
     * A null subscriber registers a general listener. Otherwise the listener is keyed by that
     * subscriber.
     */
    fun addListener(listener: ParticipantListener, subscriber: Subscriber?) {
        subscriber?.let {
            listenersByStream[it] = listener
        } ?: listeners.add(listener)
    }

    fun removeListener(listener: ParticipantListener) {
        // Listeners in the general list are removed there first. Only when the listener is absent
        // from that list is the map scanned, and every entry mapped to it is dropped.
        if (!listeners.remove(listener)) {
            val iterator = listenersByStream.iterator()
            while (iterator.hasNext()) {
                if (listener == iterator.next().value) {
                    iterator.remove()
                }
            }
        }
    }

    private val signalRelay = SignalRelay(this)
    private val controlRelay = ControlRelay(this)

    fun notifyAudioEnabled(enabled: Boolean) {
        listeners.forEach { it.onAudioEnabled(enabled) }
    }

    companion object {

        @JvmStatic
        fun handleSignal(
            existing: Session,
            current: ParticipantTracker,
            target: Session,
            signal: String?
        ) {
            // Only react to signals received on the same connection
            if (existing.connection.connectionId != target.connection.connectionId) return
            // A null or unrecognised signal does nothing. Each known one launches a coroutine that
            // constructs its handler with the tracker.
            when (signal) {
                "forceMute" -> current.scope.launch { MuteHandler(current) }
                "askUnmute" -> current.scope.launch { AskUnmuteHandler(current) }
                "kickout" -> current.scope.launch { KickoutHandler(current) }
            }
        }
    }


    // Used to load participant names
    private suspend fun loadNames(subscriber: Subscriber): Pair<String, String> = withContext(dispatcher) {
        // On a cache miss the connection data is read as a JSON object. For example,
        // {"id":"7","name":"Ann"} gives ("7","Ann"), while empty data or missing keys give empty
        // strings. Jackson throws on data that is not valid JSON.
        subscriberNamesState.value[subscriber] ?: run {
            val data = subscriber.stream?.connection?.data
            val values: Map<String, String> =
                if (data.isNullOrEmpty()) emptyMap() else ObjectMapper().readValue(data, NamesTypeReference())
            (values["id"].orEmpty() to values["name"].orEmpty()).also { names ->
                subscriberNamesState.value = subscriberNamesState.value + (subscriber to names)
            }
        }
    }

    /**
     * Joins the current event's first and last names with one space.
     */
    private fun fullName() = eventSource.event.run { "$userFirstName $userLastName" }
    private fun userId() = eventSource.event.userId

    class ImageRequestHelper private constructor() {
        lateinit var imageEngine: ImageEngine
        lateinit var systemCallbacks: SystemCallbacksHandle
        lateinit var hardwareBitmapChecker: HardwareBitmapChecker

        /**
         * Sets all three lateinit fields. The private no-argument constructor leaves them
         * uninitialised, so reading them would throw.
         */
        constructor(
            imageEngine: ImageEngine,
            systemCallbacks: SystemCallbacksHandle,
            logger: ImageLogging.Logger?
        ) : this() {
            this.imageEngine = imageEngine
            this.systemCallbacks = systemCallbacks
            hardwareBitmapChecker = HardwareBitmapCheckers.create(logger)
        }

        companion object {

            @JvmStatic
            fun errorResult(request: ImageLoadRequest, throwable: Throwable): ImageErrorResult {
                // The result can still carry a null drawable when neither source resolves.
                var drawable: Drawable? = null
                // Missing request data prefers the fallback drawable over the error drawable
                if (throwable is NullRequestDataException) {
                    drawable = DrawableResolver.resolve(
                        request,
                        request.fallbackDrawable,
                        request.fallbackResId,
                        request.defaults.fallback
                    )
                }
                // Reached for every other throwable, and also when a NullRequestDataException
                // found no fallback.
                if (drawable == null) {
                    drawable = DrawableResolver.resolve(
                        request,
                        request.errorDrawable,
                        request.errorResId,
                        request.defaults.error
                    )
                }
                return ImageErrorResult(drawable, request, throwable)
            }

            @JvmStatic
            fun isConfigValidForHardware(request: ImageLoadRequest, config: Bitmap.Config): Boolean {
                // Any config other than HARDWARE, or any device below API 26, passes without
                // further checks.
                if (!(Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.HARDWARE)) {
                    return true
                }
                if (!request.allowHardware) {
                    return false
                }
                val target = request.target
                // A view target that is detached, or attached with hardware acceleration, still
                // allows the hardware config. So does a target that is not a ViewImageTarget.
                if (target is ViewImageTarget) {
                    val view = target.view
                    // Hardware bitmaps can't be drawn into an attached software-rendered view
                    if (view.isAttachedToWindow && !view.isHardwareAccelerated) {
                        return false
                    }
                }
                return true
            }
        }
    }
}
