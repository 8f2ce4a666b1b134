package o

import okhttp3.OkHttpClient

/** The HTTP client that NetworkInfo's requests run on: the app's shared one. */
object HttpClientProvider {
    @JvmStatic
    fun ensureInitialized() {
        ServiceLocator.okHttpClient
    }

    @JvmStatic
    fun getClient(): OkHttpClient = ServiceLocator.okHttpClient
}
