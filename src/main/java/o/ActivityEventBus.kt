package o

import com.prirero.android.di.PictureInPictureActivities
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

internal class ActivityEventBus {
    /**
     * An unlimited extra buffer lets tryEmit succeed without suspending while a collector is still
     * busy.
     */
    private val mutableEvents = MutableSharedFlow<PictureInPictureActivities>(
        extraBufferCapacity = Channel.UNLIMITED
    )
    val events = mutableEvents.asSharedFlow()

    fun emitAll() {
        emitEach(PictureInPictureActivities.values())
    }

    fun emit(vararg activities: PictureInPictureActivities) {
        emitEach(activities)
    }

    fun emitEach(activities: Array<out PictureInPictureActivities>) {
        // tryEmit never suspends, and the unlimited buffer never fills, so no event is dropped.
        activities.forEach { mutableEvents.tryEmit(it) }
    }
}
