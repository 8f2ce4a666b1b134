/*
 * Receives notice of an item moved between positions, or of a run of count items removed or
 * inserted at a position.
 */
package o

interface RangeListener {

    fun moved(from: Int, to: Int)

    fun removed(position: Int, count: Int)

    fun inserted(position: Int, count: Int)
}
