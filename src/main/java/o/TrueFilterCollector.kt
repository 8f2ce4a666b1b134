/*
 * Casts each value to Boolean and forwards it only when false; true values are dropped.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

class TrueFilterCollector<T>(
    private val collector: FlowCollector<T>
): FlowCollector<T> {
    override suspend fun emit(value: T) {
        if(!(value as Boolean)) collector.emit(value)
    }
}
