/*
 * Rewrites every outgoing request before it continues down the OkHttp chain: JSON Accept and
 * Content-Type defaults, the application's User-Agent, and event session headers for matching node
 * URLs.
 */
package o

import app.MainApplication
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    private val acceptHeader = "Accept"
    private val contentTypeHeader = "Content-Type"
    private val jsonMediaType = "application/json"

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val newRequest = request.newBuilder()
            .apply {
                // Defaults apply only when the request lacks the header, so a caller's own value
                // is kept.
                if (request.header(acceptHeader) == null) {
                    header(acceptHeader, jsonMediaType)
                }
                if (request.header(contentTypeHeader) == null) {
                    header(contentTypeHeader, jsonMediaType)
                }
                // Unlike the defaults, this always overwrites any User-Agent the caller set.
                header("User-Agent", MainApplication.currentInstance().userAgent)
                // A call to the current event's node carries the event's session unless it names one.
                val events = ServiceLocator.eventRepository()
                if (request.header("Authorization") == null && events.isEventInitialized &&
                    request.url.toString().startsWith("${events.event.nodeUrl}/api/v1/eid/${events.event.eid}/")) {
                    events.event.serverAuthHeaders.forEach { (name, value) -> header(name, value) }
                }
            }
            .build()

        return chain.proceed(newRequest)
    }
}
