/*
 * Collecting this flow collects the source through BodyStringCollector, yielding its responseJson
 * strings.
 */
package o

class BodyStringFlow(private val flow: kotlinx.coroutines.flow.Flow<Any?>) : kotlinx.coroutines.flow.Flow<String> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<String>) {
        flow.collect(BodyStringCollector(collector))
    }
}
