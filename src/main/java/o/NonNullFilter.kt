/*
 * Wraps a Boolean flow so each collector receives values only while the EventRepository reports
 * its event initialized.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonNullFilter(
    private val flow: Flow<Boolean>,
    private val time: EventRepository
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(
            NonNullFilterCollector(collector, time)
        )
    }
}
