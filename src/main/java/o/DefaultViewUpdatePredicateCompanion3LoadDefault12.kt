/*
 * Sends a POST through request. Any Exception goes to ErrorReporter and is swallowed, so callers
 * never see it.
 */
package o

suspend fun EventRepository.post(url: String, headers: Map<String, String>?, parameters: Map<String, String>, serverUpdate: Boolean) {
    try {
        request("POST", url, headers as Map<String, Any>?, parameters, serverUpdate)
    }catch (error: Exception) {
        ErrorReporter.report(error)
    }
}
