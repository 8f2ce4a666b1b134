/*
 * Cancels outstanding presses when disposed: it emits Cancel for the tracked pointer press and for
 * each keyed press, then empties both holders.
 */
package o

class AnimationEndCallback(

    private val pressInteraction: RowsState<PressEvents.Press?>,
    private val keyPressInteractions: MutableMap<Any, PressEvents.Press>,
    private val interactionSource: InteractionSources.ComposerScope
) : DisposableResult {
    // Cancels every press that is still active and forgets it
    override fun dispose() {
        val current = pressInteraction.value
        if (current != null) {
            interactionSource.tryEmit(PressEvents.Cancel(current))
            // Clearing the holder keeps a repeated dispose from emitting the same Cancel twice.
            pressInteraction.value = null
        }
        keyPressInteractions.values.forEach { value ->
            interactionSource.tryEmit(PressEvents.Cancel(value))
        }
        keyPressInteractions.clear()
    }
}
