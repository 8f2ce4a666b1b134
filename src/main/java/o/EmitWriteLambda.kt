/*
 * Suspending callable that emits a FlagWithText event with its stored boolean and text onto the
 * bus.
 */
package o

class EmitWriteLambda(private val bus: EventBus, private val flag: Boolean, private val text: String) {
    suspend operator fun invoke() {
        bus.events.emit(BusEvent.FlagWithText(flag, text))
    }
}
