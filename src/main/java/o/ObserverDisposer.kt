package o

/**
 * Removes the observer from the owner's lifecycle when the effect is disposed.
 */
class ObserverDisposer(
    private val owner: ScreenLifecycleOwner,
    private val observer: EventObserver
) : EffectDisposal {
    /**
     * Undoes the addObserver call made when the effect ran.
     */
    override fun dispose() = owner.lifecycle.removeObserver(observer)
}
