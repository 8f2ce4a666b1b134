package o

import kotlinx.coroutines.CoroutineScope

// Binds the current coroutine scope to the state before running the block with it.
internal suspend fun CoroutineScope.scrimBlock5(context: OState, block: suspend (OState) -> Unit) {
    // Not cleared afterwards, so the state keeps this scope once block ends.
    context.scope = this
    block(context)
}
