package common

import androidx.lifecycle.LifecycleCoroutineScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * A screen's collector, launched in its owner's scope (OwnerScopes.of) to run once the owner is started
 * and be suspended while it is stopped (LifecycleCoroutineScope.launchWhenStarted): a result that
 * arrives late is handled when the screen starts again, not after its state is saved. [completion] is
 * the launching coroutine's continuation slot; callers pass null.
 */
class OwnerScopeLaunch(
    private val scope: LifecycleCoroutineScope,
    private val block: suspend CoroutineScope.() -> Unit,
    @Suppress("unused") private val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(launched: CoroutineScope) {
        @Suppress("DEPRECATION")
        scope.launchWhenStarted(block).join()
    }
}
