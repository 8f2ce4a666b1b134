/*
 * Returns the URL untouched when params is null or empty; otherwise OkHttp appends each pair,
 * encoded, as a query parameter.
 */
package o

import okhttp3.HttpUrl.Companion.toHttpUrl

/** Adds query parameters to a URL. */
object UrlBuilder {
    @JvmStatic
    fun build(url: String, params: Map<String, String>?): String {
        if (params.isNullOrEmpty()) return url
        val builder = url.toHttpUrl().newBuilder()
        params.forEach { (name, value) -> builder.addQueryParameter(name, value) }
        return builder.build().toString()
    }
}
