package common

import app.DefaultUrlProvider

/** Base URL of the base server for legal requirements and documents: the one setting. */
object UploadWorker {
    @JvmStatic
    fun baseUrl(): String = DefaultUrlProvider.defaultUrl()
}
