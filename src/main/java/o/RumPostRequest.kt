package o

internal class RumPostRequest(
    private val client: ApiClient,
    private val url: String,
    private val headers: Map<String, Any?>,
    private val body: Map<String, Any>,
    private val flag: Boolean
) {
    // Failures of the request are reported instead of being rethrown.
    suspend fun run() {
        // Only Exception is caught and reported, so Error subclasses still reach the caller.
        try {
            client.write("POST", url, headers, body, flag)
        } catch (exception: Exception) {
            ErrorReporter.report(exception)
        }
    }
}
