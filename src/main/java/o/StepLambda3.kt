package o

/**
 * Shared no-op; as an object, every use is the same instance.
 */
object StepLambda3 : () -> Unit {
    // Does nothing.
    override fun invoke() {
    }
}
