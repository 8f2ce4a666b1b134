package o

import kotlinx.coroutines.flow.FlowCollector

/**
 * Sends a POST request and ignores the response; failures are reported instead of thrown.
 */
class RequestPostLambda(
    private val client: EventRepository,
    private val url: String,
    private val headers: Map<String, Any?>,
    private val body: Map<String, Any?>,
    private val flag: Boolean
) {

    /**
     * The collector never receives a value, even on success.
     */
    suspend operator fun invoke(collector: FlowCollector<*>) {
        try {
            client.request("POST", url, headers as Map<String, Any>?, body as Map<String, String>, flag)
        } catch (e: kotlin.coroutines.cancellation.CancellationException) {
            throw e
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
    }
}
