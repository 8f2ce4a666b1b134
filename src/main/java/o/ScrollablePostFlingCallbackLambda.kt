/*
 * Runs the wrapped action once per call, then always returns true.
 */
package o

internal class ScrollablePostFlingCallbackLambda(
    private val action: () -> Unit
) : kotlin.jvm.functions.Function0<Boolean> {
    override fun invoke(): Boolean {
        action.invoke()
        return true
    }
}
