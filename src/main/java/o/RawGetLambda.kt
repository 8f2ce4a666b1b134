package o

class RawGetLambda(
    private val client: EventRepository,
    private val url: String,
    private val params: Map<String, Any?>,
    private val useCache: Boolean) {

    suspend operator fun invoke() {
        // Any exception from the request other than cancellation is reported and swallowed, so callers never see a
        // failure.
        try {
            // The third argument is left to its default value
            client.request("GET", url, params = params as Map<String, Any>, headers = emptyMap(), cache = useCache)
        } catch (e: kotlin.coroutines.cancellation.CancellationException) {
            throw e
        } catch (e: java.lang.Exception) {
            ErrorReporter.report(e)
        }
    }
}
