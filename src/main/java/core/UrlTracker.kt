package core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import o.ErrorReporter
import o.ServiceLocator
import okhttp3.Request

/** Tells the servers a notification's URLs were reached: one GET of each, in the background. */
object UrlTracker {
    @JvmStatic
    fun announce(urls: List<String>) {
        ServiceLocator.applicationScope.launch(Dispatchers.IO) {
            for (url in urls) {
                runCatching { ServiceLocator.okHttpClient.newCall(Request.Builder().url(url).build()).execute().close() }
                    .onFailure { ErrorReporter.report(it, "Unable to announce $url") }
            }
        }
    }
}
