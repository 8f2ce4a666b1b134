/*
 * Declares one write operation with no arguments or result.
 */
package o

interface Writable {
    fun write()
}
