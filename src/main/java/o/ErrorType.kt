/*
 * Builds a four-argument lambda once, when the object first initializes, and stores it in
 * menuContent. The lambda draws menu text in Themer's menu text color. It records in a dirty bit
 * set whether its first two inputs changed and asks the composer whether it may skip. If it may
 * not skip, it passes the inputs and the color on to
 * dispatchFinishedWhenDone.AudioAttributesCompatParcelizer.
 */
package o

import com.prirero.android.helpers.Themer

@Suppress("UNCHECKED_CAST")
object ErrorType {
    val menuContent: Function4<runPendingAnimations, `DrawModifierKt$drawWithCache$2`, `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`, Int, Unit>

    init {
        val content: (runPendingAnimations, `DrawModifierKt$drawWithCache$2`, `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`, Int) -> Unit =
            { animations, padding, composer, changed ->
                val f = padding.AudioAttributesCompatParcelizer
                var dirty = changed
                if ((changed and 0xe) == 0) {
                    // When changed leaves the 0xe bits empty, the lambda asks the composer about
                    // animations and sets 4 or 2 itself; the 0x70 bits get 32 or 16 from f the
                    // same way.
                    dirty = dirty or (if (composer.read(animations)) 4 else 2)
                }
                if ((changed and 0x70) == 0) {
                    dirty = dirty or (if (composer.RemoteActionCompatParcelizer(f)) 32 else 16)
                }
                if ((dirty and 0x2db) == 146 && composer.`MediaSessionCompat$QueueItem`()) {
                    composer.ResultReceiver()
                } else {
                    // Queries the composition tracer; no trace event is recorded
                    `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`.RemoteActionCompatParcelizer?.AudioAttributesCompatParcelizer()
                    val color = Themer.menuTextColor()
                    // Only the 0xe and 0x70 bits of dirty are forwarded in the flags argument.
                    dispatchFinishedWhenDone.AudioAttributesCompatParcelizer(
                        animations, f, null, false, false, false, 0L,
                        `TextFieldKeyInput$process$2$3`.write(color.toULong() shl 32),
                        null, 0f, false, 0f, composer, (dirty and 0xe) or (dirty and 0x70), 0, 3964
                    )
                }
            }
        val lambda = `LazySaveableStateHolder$SaveableStateProvider$2`(683269486, false)
        lambda.IconCompatParcelizer(content)
        // The cast is unchecked, which the suppression on the object covers; a holder that is not
        // a Function4 would throw here during initialization.
        menuContent = lambda as Function4<runPendingAnimations, `DrawModifierKt$drawWithCache$2`, `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`, Int, Unit>
    }
}
