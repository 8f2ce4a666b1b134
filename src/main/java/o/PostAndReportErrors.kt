/*
 * Sends a POST, ignores its result, and reports any Exception instead of throwing it.
 */
package o

suspend fun postAndReportErrors(
	manager: EventRepository,
	method: String,
	data: Map<String, Any>,
	headers: Map<String, String>,
	includeUrlEID: Boolean
) {
	try {
		manager.request("POST", method, data, headers, includeUrlEID)
	} catch (ex: Exception) {
		reportPostError(ex)
	}
}
