package o

import kotlinx.coroutines.CoroutineScope

// Binds the current coroutine scope to the state before running the block with it.
internal suspend fun CoroutineScope.scrimBlock6(context: OState, block: suspend (OState) -> Unit) {
    // Overwrites any earlier scope, and it remains set after the block finishes.
    context.scope = this
    block(context)
}
