package o

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** App-wide events between screens. */
sealed class AppEvent {
    /** Leave the offline home for the event's home screen. */
    object OpenHome : AppEvent()
}

/** Where app events are sent and heard. */
object AppEventHub {
    class Channel {
        private val flow = MutableSharedFlow<AppEvent>(extraBufferCapacity = 16)
        val events: SharedFlow<AppEvent> = flow

        fun send(event: AppEvent) {
            flow.tryEmit(event)
        }
    }

    val channel = Channel()

    val dispatcher: (AppEvent) -> Unit = { channel.send(it) }
}
