package o

import com.prirero.android.di.PictureInPictureActivities
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

internal class ActivityEventBus {
    /**
     * One extra buffer slot lets tryEmit succeed without suspending while a collector is still
     * busy.
     */
    private val mutableEvents = MutableSharedFlow<PictureInPictureActivities>(
        extraBufferCapacity = 1
    )
    val events = mutableEvents.asSharedFlow()

    fun emitAll() {
        emitEach(PictureInPictureActivities.values())
    }

    fun emit(vararg activities: PictureInPictureActivities) {
        emitEach(activities)
    }

    fun emitEach(activities: Array<out PictureInPictureActivities>) {
        // tryEmit never suspends. When the buffer is full the event is dropped, and the false
        // result is ignored.
        activities.forEach { mutableEvents.tryEmit(it) }
    }
}
