/*
 * Lets drag input move a non-negative offset held in state, and dismisses once that offset reaches
 * threshold. Negative deltas are taken in write and positive ones in
 * AudioAttributesCompatParcelizer from what is left. Both go through settle, which launches the
 * offset change as a user-input mutation and reports how much input it used.
 * RemoteActionCompatParcelizer then checks the offset, may call onDismiss, and clears the flag
 * that settle set.
 */
package o

import androidx.compose.foundation.MutatePriority
import kotlin.math.absoluteValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class SwipeSettler(
    val state: runPendingAnimations,
    private val scope: CoroutineScope,
    private val onDismiss: () -> Unit,
) : `ComposableSingletons$ScaffoldKt$lambda_3$1` {

    /**
     * Both default to off and zero, so write and AudioAttributesCompatParcelizer return the empty
     * value until enabled is set. With threshold 0f, any non-negative offset passes the dismiss
     * check.
     */
    var enabled = false
    var threshold = 0f

    override fun write(
        m: Long,
        source: Int,
    ): Long =
        if (!enabled || (state.AudioAttributesCompatParcelizer as `LazyDslKt$LazyRow$1`).read() as Boolean || !(`ComposableSingletons$TabRowKt$lambda_1$1`.AudioAttributesCompatParcelizer(
                source,
                `ComposableSingletons$TabRowKt$lambda_1$1`.AudioAttributesCompatParcelizer()
            ) && `TextController$coreModifiers$1`.`MediaBrowserCompat$CustomActionResultReceiver`(m) < 0f)
        ) {
            `TextController$coreModifiers$1`.read()
        } else {
            settle(m)
        }

    override fun AudioAttributesCompatParcelizer(
        m: Long,
        available: Long,
        source: Int,
    ): Long =
        if (!enabled || (state.AudioAttributesCompatParcelizer as `LazyDslKt$LazyRow$1`).read() as Boolean || !(`ComposableSingletons$TabRowKt$lambda_1$1`.AudioAttributesCompatParcelizer(
                source,
                `ComposableSingletons$TabRowKt$lambda_1$1`.AudioAttributesCompatParcelizer()
            ) && `TextController$coreModifiers$1`.`MediaBrowserCompat$CustomActionResultReceiver`(available) > 0f)
        ) {
            `TextController$coreModifiers$1`.read()
        } else {
            settle(available)
        }

    @Suppress("UNCHECKED_CAST")
    private fun settle(length: Long): Long {
        // Set before any offset change and cleared only in RemoteActionCompatParcelizer.
        state.write.RemoteActionCompatParcelizer(true)
        // Half of the vertical drag is applied to the current offset, which never goes below zero
        val v = (`TextController$coreModifiers$1`.`MediaBrowserCompat$CustomActionResultReceiver`(length) * 0.5f +
            ((state.read.read.RemoteActionCompatParcelizer as `LazyDslKt$LazyRow$1`).read() as Number).toFloat())
            .coerceAtLeast(0f) - ((state.read.read.RemoteActionCompatParcelizer as `LazyDslKt$LazyRow$1`).read() as Number).toFloat()
        // Example: offset 10 and component -30 give max(0, -15 + 10) - 10 = -10, and -20 is
        // reported. That leaves 10 of the input unused because the offset stops at zero. A change
        // smaller than 0.5 consumes nothing and launches no work.
        return if (v.absoluteValue >= 0.5f) {
            scope.launch {
                val mutator = state.IconCompatParcelizer
                // The mutation runs later on scope, so the offset read above may change before it
                // is applied.
                coroutineScope(
                    `EnterExitState$1`(
                        MutatePriority.UserInput,
                        mutator,
                        `runPendingAnimations$2`(state, v, null) as suspend () -> Unit,
                        null,
                    ) as suspend CoroutineScope.() -> Unit
                )
            }
            // x = 0 in the high 32 bits, the consumed y in the low 32 bits
            `TextController$coreModifiers$1`.read(((v / 0.5f).toBits().toLong() and 0xffffffffL) or (0f.toBits().toLong() shl 32))
        } else {
            `TextController$coreModifiers$1`.read()
        }
    }

    override suspend fun RemoteActionCompatParcelizer(available: Long): `FocusChangedModifierKt$onFocusChanged$$inlined$debugInspectorInfo$1` {
        // Reads the state flag and the offset before clearing the settle flag. The reset happens
        // whether or not onDismiss runs.
        if (!((state.AudioAttributesCompatParcelizer as `LazyDslKt$LazyRow$1`).read() as Boolean) &&
            ((state.read.read.RemoteActionCompatParcelizer as `LazyDslKt$LazyRow$1`).read() as Number).toFloat() >= threshold
        ) {
            onDismiss()
        }
        state.write.RemoteActionCompatParcelizer(false)
        return `FocusChangedModifierKt$onFocusChanged$$inlined$debugInspectorInfo$1`.write(`FocusChangedModifierKt$onFocusChanged$$inlined$debugInspectorInfo$1`.write())
    }

    override suspend fun IconCompatParcelizer(
        m: Long,
        available: Long,
    ): `FocusChangedModifierKt$onFocusChanged$$inlined$debugInspectorInfo$1` =
        `FocusChangedModifierKt$onFocusChanged$$inlined$debugInspectorInfo$1`.write(`FocusChangedModifierKt$onFocusChanged$$inlined$debugInspectorInfo$1`.write())
}
