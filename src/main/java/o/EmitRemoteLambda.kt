/*
 * Suspending callable that emits a Flag event with its stored boolean onto the bus.
 */
package o

class EmitRemoteLambda(private val bus: EventBus, private val flag: Boolean) {
    suspend operator fun invoke() {
        bus.events.emit(BusEvent.Flag(flag))
    }
}
