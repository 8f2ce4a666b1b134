/*
 * Suspends in awaitEvents on the given scope, passing onFling wrapped in ScrollablePostFlingBlock.
 */
package o

class ScrollablePostFlingSuspendLambda(
    private val onFling: () -> Unit
) : suspend ModalDrawerScope.() -> Unit {
    override suspend fun invoke(p1: ModalDrawerScope) {
        p1.awaitEvents(ScrollablePostFlingBlock(onFling))
    }
}
