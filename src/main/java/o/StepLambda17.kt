/*
 * Wraps a captured block, so that each call to invoke runs it once.
 */
package o

class StepLambda17 internal constructor(private val `$block`: () -> Unit) : () -> Unit {
    override fun invoke() {
        `$block`()
    }
}
