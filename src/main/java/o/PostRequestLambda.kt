package o

import kotlinx.coroutines.flow.FlowCollector

class PostRequestLambda(private val client: EventRepository, private val url: String, private val headers: Map<*, *>, private val params: Map<*, *>, private val flag: Boolean) {
    // The collector is not used: this block only sends the request and reports failures.
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        try {
            client.request(method = "POST", url = url, headers = headers as Map<String, String>, params = params as Map<String, Any>, cache = flag)
        } catch (e: kotlin.coroutines.cancellation.CancellationException) {
            throw e
        } catch (e: Exception) {
            // Errors are not rethrown: after reporting, the flow completes normally and emits
            // nothing.
            ErrorReporter.report(e)
        }
    }
}
