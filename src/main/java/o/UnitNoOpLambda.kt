package o

/** Callback that ignores the target it is given. */
object UnitNoOpLambda : (LayerTarget) -> Unit {
    /**
     * Being a single object, it serves as a default callback without allocating.
     */
    override fun invoke(target: LayerTarget) {
    }
}
