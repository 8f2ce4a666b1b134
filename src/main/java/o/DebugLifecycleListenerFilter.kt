/*
 * Returns true only for DebugLifecycleListenerItem instances; null and other values give false.
 */
package o

object DebugLifecycleListenerFilter : Function1<Any?, Boolean> {
    override fun invoke(p1: Any?): Boolean = p1 is DebugLifecycleListenerItem
}
