/*
 * Lets a caller read and clear a pending stop request in one call.
 */
package o

interface StopSignal {
    fun consumeStop(): Boolean
}
