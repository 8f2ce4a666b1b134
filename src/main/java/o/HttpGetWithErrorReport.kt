package o

import kotlinx.coroutines.flow.FlowCollector

internal class HttpGetWithErrorReport(
    private val audioDataSource: AudioDataSource,
    private val url: String,
    private val params: Map<String, String>?,
    private val allowRedirects: Boolean
) {
    /**
     * Failures are reported and swallowed, and nothing is ever emitted, so collectors complete
     * without a value.
     */
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        try {
            audioDataSource.httpRequest(
                method = "GET",
                url = url,
                params = params,
                allowRedirects = allowRedirects
            )
        } catch (err: Exception) {
            ErrorReporter.reportError(err)
        }
    }

}
