/*
 * Sends a GET request only for its side effects: the response is discarded and nothing is ever
 * emitted to the collector.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

internal class HttpGetWithErrorReport(
    private val audioDataSource: EventRepository,
    private val url: String,
    private val params: Map<String, String>?,
    private val allowRedirects: Boolean
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        try {
            audioDataSource.request(
                method = "GET",
                url = url,
                params = params,
                headers = emptyMap(),
                cache = allowRedirects
            )
        } catch (err: Exception) {
            // An Exception is reported and swallowed, so the call returns normally. Errors still
            // propagate.
            ErrorReporter.reportError(err)
        }
    }

}
