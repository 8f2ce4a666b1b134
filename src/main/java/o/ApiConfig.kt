package o

import app.DefaultUrlProvider

/** Base URL of the account/activation API, without a trailing slash: the one setting. */
object ApiConfig {
    @JvmStatic
    fun getBaseUrl(): String = DefaultUrlProvider.defaultUrl().trimEnd('/')
}
