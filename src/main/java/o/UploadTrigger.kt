package o

import app.DefaultUrlProvider

/**
 * What the diagnostics DS-URL override sets off: the app's server address follows the chosen API
 * URL (the options are API bases, "<server>/api/v1/"). An empty URL drops the override, and the
 * address is the build's default again (DefaultUrlProvider).
 */
object UploadTrigger {
    fun trigger(url: String) {
        if (url.isEmpty()) {
            System.clearProperty(DefaultUrlProvider.SETTING)
        } else {
            System.setProperty(DefaultUrlProvider.SETTING, url.trimEnd('/').removeSuffix("/api/v1"))
        }
    }
}
