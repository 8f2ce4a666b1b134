/*
 * Singleton no-argument callback whose invoke has no effect, so one instance serves every caller.
 */
package o

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
