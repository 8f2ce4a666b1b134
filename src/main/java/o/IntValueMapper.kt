/*
 * Converts any Number argument to an Int; a non-number throws ClassCastException.
 */
package o

object IntValueMapper : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? = (value as Number).toInt()

}
