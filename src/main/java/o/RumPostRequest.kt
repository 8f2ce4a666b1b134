package o

internal class RumPostRequest(
    private val client: EventRepository,
    private val url: String,
    private val headers: Map<String, Any?>,
    private val body: Map<String, Any>,
    private val flag: Boolean
) {
    // Failures of the request are reported instead of being rethrown.
    suspend fun run() {
        // Only Exception is caught and reported, so Error subclasses still reach the caller.
        try {
            client.request("POST", url, headers as Map<String, Any>?, body as Map<String, String>, flag)
        } catch (exception: Exception) {
            ErrorReporter.report(exception)
        }
    }
}
