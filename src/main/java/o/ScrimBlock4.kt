package o

import kotlinx.coroutines.CoroutineScope

// Binds the current coroutine scope to the state before running the block with it.
internal suspend fun CoroutineScope.scrimBlock4(context: OState, block: suspend (OState) -> Unit) {
    // Stays assigned after the block returns or throws; nothing here resets it.
    context.scope = this
    block(context)
}
