package o

import app.DefaultUrlProvider

/** Base URL of the base server (relative endpoints are appended to it): the one setting. */
object ServerConfig {
    @JvmStatic
    fun baseUrl(): String = DefaultUrlProvider.defaultUrl()
}
