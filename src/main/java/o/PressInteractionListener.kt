/*
 * Modifier element that copies the ScrollableContainerLocal value into the shared RowsState
 * whenever locals update. It is a single element, so all and foldIn apply their function to itself
 * alone.
 */
package o

class PressInteractionListener internal constructor(
    private val inScrollableContainer: RowsState<Boolean>
) : LocalConsumerElement {
    override fun onLocalsUpdated(scope: LocalReadScope) {
        inScrollableContainer.value = scope.getCurrent(ScrollableContainerLocal)
    }

    override fun all(predicate: (ContextElement.Element) -> Boolean): Boolean =
        predicate(this)

    override fun <R> foldIn(initial: R, operation: (R, ContextElement.Element) -> R): R =
        operation(initial, this)

    override fun then(other: ContextElement): ContextElement =
        ElementDefaults.then(this, other)
}
