package o

import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException

/** A blocking JSON POST to a URL with the app's HTTP client (run it off the main thread). */
class PostRequest(private val url: String, private val headers: Map<String, String> = emptyMap()) {

    @Throws(IOException::class)
    fun post(body: ByteArray): Response {
        val request = Request.Builder().url(url)
        headers.forEach { (name, value) -> request.header(name, value) }
        request.post(body.toRequestBody(JSON))
        return ServiceLocator.okHttpClient.newCall(request.build()).execute()
    }

    /** Posts the parameters and the extra ones as one JSON object. */
    @Throws(IOException::class)
    fun send(parameters: Map<String, String>, extra: Map<String, String>): Response =
        post(RepositoryProvider.objectMapper.writeValueAsBytes(parameters + extra))

    private companion object {
        val JSON = okhttp3.MediaType.Companion.run { "application/json; charset=utf-8".toMediaType() }
    }
}
