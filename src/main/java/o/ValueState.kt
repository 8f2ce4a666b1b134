package o

class ValueState<T, V : Bundleable>(
    val listener: RemovalListener<T, V>,
    initialValue: T,
    mode: V? = null,
    var timestamp: Long = Long.MIN_VALUE,
    var duration: Long = Long.MIN_VALUE,
    var isPersistent: Boolean = false
) : BooleanBox<T> {

    val state: RowsState = run {
        SaveableStateHolder.isActiveGestureProvider(initialValue, null)
    }

    // Without a usable mode, a fresh one is taken from the listener.
    var mode: V = mode?.let { SaveableStateHolder.renamePoint(it) as V? }
        ?: SaveableStateHolder.registerColumn(listener, initialValue)

    /**
     * Reads go through state, which must also be a BooleanBox<T>, or this cast throws.
     */
    override fun read(): T = (state as BooleanBox<T>).read()
}
