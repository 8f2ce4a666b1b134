/*
 * Suspend function object that, when run in a coroutine scope, writes the fixed target float into
 * its RowsState through update.
 */
package o

import kotlinx.coroutines.CoroutineScope

internal class PollButtonEffect(
    private val targetValue: Float,
    private val state: RowsState<Float>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        state.update(targetValue)
    }
}
