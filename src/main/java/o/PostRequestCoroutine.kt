package o

internal class PostRequestCoroutine(private val client: EventRepository, private val url: String, private val headers: Map<Any?, Any?>?, private val params: Map<Any?, Any?>?, private val asString: Boolean) {
    suspend fun invokeSuspend() {
        // Failures are reported instead of being thrown to the caller.
        try {
            // The response is discarded, so callers see neither a result nor an exception other than cancellation.
            client.request("POST", url, headers as Map<String, Any>?, params as Map<String, String>, asString)
        } catch (e: kotlin.coroutines.cancellation.CancellationException) {
            throw e
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
    }
}
