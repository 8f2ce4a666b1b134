/*
 * Holds an optional label paired with an optional countdown source.
 */
package o

class CountDownData(
    val label: String?,
    val source: CountDownSource?
)
