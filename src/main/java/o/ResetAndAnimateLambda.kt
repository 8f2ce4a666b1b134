/*
 * Clears both flags of the shared FlagHolder, then launches a coroutine in the given scope that
 * animates the ChangeAnimator to the captured index.
 */
package o

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Lambda

internal class ResetAndAnimateLambda internal constructor(
    private val read: FlagHolder,
    private val scope: CoroutineScope,
    private val animator: ChangeAnimator,
    private val index: Int,
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        this.read.primaryFlag.update(false)
        this.read.secondaryFlag.update(false)
        // Both flags are cleared synchronously before launch returns, so they are already false
        // when the animation begins.
        this.scope.launch {
            ChangeAnimator.animateTo(animator, index)
        }
        return Unit
    }
}
