/*
 * Sends a GET request for name with the params, no headers and flag as the cache option, then
 * discards the result and emits nothing.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

class GetRequestLambda(
    private val client: EventRepository,
    private val name: String,
    private val params: Map<String, Any>,
    private val flag: Boolean
) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>) {
        try {
            client.request("GET", name, params = params, headers = emptyMap(), cache = flag)
        } catch (e: kotlin.coroutines.cancellation.CancellationException) {
            throw e
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
    }
}
