/*
 * Sends a GET only for its side effects and never emits to the collector.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

class FetchRequestLambda(
    private val loader: EventRepository,
    private val path: String,
    private val headers: Map<String, String>,
    private val cache: Boolean
) {
    suspend operator fun invoke(collector: FlowCollector<*>) {
        try {
            loader.request("GET", path, headers = headers, cache = cache)
        } catch (e: kotlin.coroutines.cancellation.CancellationException) {
            throw e
        } catch (e: Exception) {
            ErrorReporter.reportError(e)
        }
    }
}
