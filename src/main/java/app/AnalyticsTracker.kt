/*
 * Routes analytics events through one shared instance to an analytics writer and to a list of
 * backends. readyFor must be called with a non-null context before any backend receives events,
 * because it adds the default backend and initializes each one; flushPending then flushes and
 * empties that list. addEvent drops invalid events and users who opted out before calling
 * dispatch. handleTimed pairs two calls with equal-hash events to measure a duration and attach it
 * before dispatching.
 */
package app

import android.content.Context
import android.util.SparseArray
import o.EventProperties
import o.ServiceLocator
import com.prirero.android.utils.analytics.events.AnalyticEvent
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.NavEvent
import com.prirero.android.utils.analytics.events.NewNavEvent
import com.prirero.android.utils.analytics.events.PendingEvent
import com.prirero.android.utils.analytics.events.PrireRoAnalyticsEvent
import com.prirero.android.utils.analytics.events.TimedEvent

/**
 * The constructor is private, so getInstance returns the one eagerly built instance and all
 * callers share its backend list and timers.
 */
open class AnalyticsTracker private constructor() {

    /**
     * Holds timed events that have started but not ended, keyed by hashCode, so a later
     * handleTimed call with an equal-hash event ends the stored one.
     */
    val timedEvents: SparseArray<AnalyticEvent> = SparseArray()
    /**
     * Set by callers; handleTimed closes it and dispatches it when a new timed event starts.
     */
    var pendingEvent: PendingEvent? = null
    var viewId: String? = null
    var viewName: String? = null
    private var initialized = false

    /**
     * Starts empty, gets the default backend in readyFor, and is emptied by flushPending.
     */
    private var pendingDirs: ArrayList<AnalyticsBackend> = ArrayList()
    private var defaultDir: AnalyticsBackend = DefaultAnalyticsBackend()

    private val eventWriter = ServiceLocator.getAnalyticsWriter()

    companion object {
        private val instance = AnalyticsTracker()

        @JvmStatic
        fun getInstance() = instance

        @JvmStatic
        fun isValid(event: Event?): Boolean {
            if (event == null) {
                AppLog.warn("AnalyticEvent is NULL")
                return false
            } else if (event.eventName.isEmpty()) {
                AppLog.warn("AnalyticEvent Name is empty")
                return false
            }
            return true
        }

        /** isValid under the agenda's name. */
        @JvmStatic
        fun isTrackable(event: Event?): Boolean = isValid(event)

        /** isValid under the app functions' name. */
        @JvmStatic
        fun isSupported(event: Event?): Boolean = isValid(event)

        /** doNotTrack under the app functions' name. */
        @JvmStatic
        fun isBlocked(): Boolean = doNotTrack()

        /** doNotTrack under the agenda's name. */
        @JvmStatic
        fun isOptedOut(): Boolean = doNotTrack()

        @JvmStatic
        fun doNotTrack(): Boolean {
            // Opt-out is read only once the current event is initialized; a missing do_not_track
            // entry counts as false.
            if (ServiceLocator.getEventHolder().isCurrentEventInitialized) {
                return ServiceLocator.getEventHolder()
                    .currentEvent.user["do_not_track"] as Boolean? ?: false
            }
            return false
        }
    }

    fun readyFor(context: Context?): Boolean {

        context?.let {
            initialized = true
            // The contains check stops repeated readyFor calls from adding the default backend
            // twice.
            if (!pendingDirs.contains(defaultDir)) {
                pendingDirs.add(defaultDir)
            }

            // Because && short-circuits, once one backend's init returns false the later backends
            // are not initialized.
            pendingDirs.forEach { dir ->
                initialized = initialized && dir.init(context)
            }
            return initialized
        }

        return false
    }

    fun flushPending(): Boolean {
        var success = true
        for (dir in pendingDirs) {
            // As in readyFor, a false result skips the later flushes, yet the list is still
            // cleared, so dispatch reaches no backend until readyFor runs again.
            success = success && dir.flush()
        }
        pendingDirs.clear()
        return success
    }

    /** addEvent under the calendar function's name. */
    fun trackIfSupported(event: Event?): Boolean = addEvent(event)

    fun addEvent(event: Event?): Boolean {
        // Only this path checks validity and opt-out; send, track and sendEvent call dispatch
        // directly.
        if (isValid(event) && !doNotTrack()) {
            dispatch(event)
            return true
        }
        return false
    }

    fun handleTimed(event: TimedEvent) {
        val eventId = event.hashCode()
        if (timedEvents.indexOfKey(eventId) < 0) {

            // Previous timed event?
            val pending = pendingEvent
            if (pending != null) {
                // The division by 1000 is integer division: 2500 becomes 2, and any value under
                // 1000 becomes 0, so the event is not dispatched.
                val duration = EventTimer.stop(pending.hashCode().toString()) / 1000
                if (pending.property != null && duration != 0L) {
                    (pending.property as EventProperties).duration = duration
                    dispatch(pending)
                }
                pendingEvent = null
            }

            timedEvents.put(eventId, event)
            // The timer is named by the hash as a string, which matches the stop call in the else
            // branch.
            EventTimer.start(eventId.toString())
        } else {
            // An equal hash means this call ends the stored event, and the stored start event, not
            // the argument, gets the duration.
            val startEvent = timedEvents.get(eventId) as TimedEvent
            timedEvents.delete(eventId)
            val duration = EventTimer.stop(startEvent.hashCode().toString()) / 1000
            if (startEvent.property != null && duration != 0L) {
                (startEvent.property as EventProperties).duration = duration
                dispatch(startEvent)
            }
        }
    }

    /** dispatch under the agenda's names. */
    fun send(event: Event?) = dispatch(event)

    fun track(event: Event?) = dispatch(event)

    fun sendEvent(event: Event?) = dispatch(event)

    fun dispatch(event: Event?) {
        // PrireRo events go only to the writer. Nav events go to the writer as NewNavEvent and also
        // to every backend.
        when (event) {
            is PrireRoAnalyticsEvent -> {
                // Sent to the analytics writer only, not to the backends
                eventWriter.track(event)
                return
            }
            is NavEvent -> {
                eventWriter.track(NewNavEvent(event.navDocument))
            }
        }

        // NavEvent reaches this point in its original form, together with every other event that
        // is not sent only to the writer, and so does null.
        pendingDirs.forEach { dir ->
            dir.track(event)
        }
    }

    fun currentViewName(): String? = viewName
}
