/*
 * True when pressed holds; otherwise it falls back to calling other.
 */
package o

import androidx.compose.runtime.State

internal class DelayedPressCondition(

    private val pressed: State<Boolean>,
    private val other: () -> Boolean
) : () -> Boolean {
    override operator fun invoke() = pressed.value || other()
}
