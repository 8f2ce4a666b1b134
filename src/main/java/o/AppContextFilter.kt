/*
 * Returns true only for AppContextItem instances; null and other values give false.
 */
package o

object AppContextFilter : Function1<Any?, Boolean> {
    override fun invoke(p1: Any?): Boolean = p1 is AppContextItem
}
