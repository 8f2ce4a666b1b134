/*
 * Returns true only for RumEventMapperItem instances; null and other values give false.
 */
package o

object RumEventMapperFilter : Function1<Any?, Boolean> {
    override fun invoke(p1: Any?): Boolean = p1 is RumEventMapperItem
}
