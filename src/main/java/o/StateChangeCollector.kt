/*
 * Applies one target value. If it equals the holder's current value, nothing happens. Otherwise
 * the holder transitions using the latest policy, and then the latest listener, if any, receives
 * the value the holder now has.
 */
package o

internal class StateChangeCollector<T, V : ValueVector>(
    private val value: T,
    private val state: EncodeException<T, V>,
    private val spec: LazyRowState<MutationPolicy<T>?>,
    private val listener: LazyRowState<((T) -> Unit)?>
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke() {
        if (value == (state.current as LazyRowState<*>).value()) {
            return
        }
        state.transitionTo(value, BufferProviderState.specOf(spec))
        BufferProviderState.listenerOf(listener)?.invoke(
            (state.result.valueState as LazyRowState<T>).value()
        )
    }
}
