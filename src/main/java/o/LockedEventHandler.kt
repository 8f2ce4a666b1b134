package o

import com.prirero.android.domain.data.model.PrireRoEvent

/**
 * An event whose lock ran out of attempts (EventLockPresenter, after the user's lock data for it is
 * deleted): the event leaves the device, as a removed or torn-down event does (EventRepository.clear).
 */
class LockedEventHandler(private val repository: EventRepository) {

    suspend fun handle(event: PrireRoEvent) {
        repository.clear(event)
    }
}
