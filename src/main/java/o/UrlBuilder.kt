package o

import java.net.MalformedURLException
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/** Request URLs of NetworkInfo: the URL with the map's entries added as query parameters. */
object UrlBuilder {
    @JvmStatic
    @Throws(MalformedURLException::class)
    fun build(url: String, params: Map<String, String>?): String {
        val builder = (url.toHttpUrlOrNull() ?: throw MalformedURLException(url)).newBuilder()
        params?.forEach { (name, value) -> builder.addQueryParameter(name, value) }
        return builder.build().toString()
    }
}
