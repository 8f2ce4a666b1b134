package core

import com.prirero.android.domain.data.model.PrireRoEvent
import o.EventRepository

/** The holder of the current event, as the app-script runtime names it. */
typealias SMRepository = EventRepository

val SMRepository.activePrireRoEvent: PrireRoEvent
    get() = event

val SMRepository.isActivePrireRoEventInitialized: Boolean
    get() = isEventInitialized
