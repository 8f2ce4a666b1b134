/*
 * Converts the numeric argument to an Int index and returns the wrapped function's result for that
 * list element.
 */
package o

class IndexedItemInvoker(
    private val function: (Any?) -> Any?,
    private val list: List<Any?>
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        val itemValue = list[(value as Number).toInt()]
        return function.invoke(itemValue)
    }
}
