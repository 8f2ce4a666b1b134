/*
 * A view model holds the state of a session details screen and keeps an online flag in that state
 * current from the events flow of a RumEventSource. On creation it starts collecting connectivity
 * events, then looks for a SessionDetails object under "ARGS_SESSION_DETAILS" in the handle and,
 * if one is found, replaces the default state with one filled from it. Each connectivity event
 * rewrites the current state through withOnline, so session fields already loaded are kept.
 * Factory builds the view model from the event source given by ServiceLocator and the handle it
 * receives.
 */
package o

import android.os.Bundle
import com.prirero.android.offline.sessiondetails.SessionDetails
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import o.SessionDetailsViewModel.SessionDetailsState.Companion.withOnline

class SessionDetailsViewModel(
    networkEventsService: RumEventSource,
    extras: `TextInputServiceAndroid$onImeActionPerformed$1`,
) : setModifier() {

    // Observable holder of the screen state, starting from an empty state
    val sessionState = AudioAttributesImplApi26Parcelizer.read(SessionDetailsState(), null)

    init {
        // Keep the online flag in sync with connectivity changes, for as long as this view model lives
        networkEventsService.events
            .onEach { event ->
                sessionState.RemoteActionCompatParcelizer(
                    sessionState.read().withOnline(event == ConnectionState.Online)
                )
            }
            .launchIn(AudioAttributesImplApi26Parcelizer.RemoteActionCompatParcelizer(this))

        // The nullable cast yields null when the key is absent, leaving the state as the default
        // with every field null, so later events only change isOnline.
        val sessionDetails = extras.AudioAttributesCompatParcelizer["ARGS_SESSION_DETAILS"] as SessionDetails?
        if (sessionDetails != null) {
            // isOnline is read from the flow's current value, so the new state is online-aware
            // before any further event arrives.
            sessionState.RemoteActionCompatParcelizer(
                SessionDetailsState(
                    id = sessionDetails.id,
                    title = sessionDetails.title,
                    date = sessionDetails.date,
                    hours = sessionDetails.hours,
                    location = sessionDetails.location,
                    isUserRegistered = sessionDetails.isUserRegistered,
                    description = sessionDetails.description,
                    speakers = sessionDetails.speakers,
                    isOnline = networkEventsService.events.value == ConnectionState.Online,
                )
            )
        }
    }

    data class SessionDetailsState(
        val id: String? = null,
        val title: String? = null,
        val date: String? = null,
        val hours: String? = null,
        val location: String? = null,
        val isUserRegistered: Boolean? = null,
        val description: String? = null,
        val speakers: List<String>? = null,
        private val isOnline: Boolean = false,
    ) {
        companion object {
            /**
             * Every field is copied unchanged except isOnline, for example a state titled "A" and
             * offline becomes a state titled "A" and online for withOnline(true).
             */
            fun SessionDetailsState.withOnline(isOnline: Boolean): SessionDetailsState =
                SessionDetailsState(
                    id = id,
                    title = title,
                    date = date,
                    hours = hours,
                    location = location,
                    isUserRegistered = isUserRegistered,
                    description = description,
                    speakers = speakers,
                    isOnline = isOnline,
                )
        }
    }

    class Factory(
        owner: setNestedScrollingEnabled,
        defaultArgs: Bundle?
    ) : `SaversKt$TextUnitSaver$1`(owner, defaultArgs) {
        /**
         * key and modelClass are not used, and the result is always a new SessionDetailsViewModel
         * cast to T.
         */
        override fun <T : setModifier> AudioAttributesCompatParcelizer(
            key: String,
            modelClass: Class<T>,
            handle: `TextInputServiceAndroid$onImeActionPerformed$1`,
        ): T = SessionDetailsViewModel(
            networkEventsService = ServiceLocator.rumEventSource(),
            extras = handle,
        ) as T
    }
}
