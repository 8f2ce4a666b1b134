package common

import java.net.MalformedURLException
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

/** One GET request to [url] with [headers]; execute adds the query parameters and sends it. */
class HttpRequestClient(private val url: String, private val headers: Map<String, String>) {

    /** Sends the request on OkHttp's dispatcher; the outcome goes to [callback]. */
    @Throws(MalformedURLException::class)
    fun execute(params: Map<String, String>?, callback: Callback) {
        val builder = (url.toHttpUrlOrNull() ?: throw MalformedURLException(url)).newBuilder()
        params?.forEach { (name, value) -> builder.addQueryParameter(name, value) }
        val request = Request.Builder().url(builder.build())
        headers.forEach { (name, value) -> request.header(name, value) }
        client.newCall(request.build()).enqueue(callback)
    }

    companion object {
        private val client = OkHttpClient()
    }
}
