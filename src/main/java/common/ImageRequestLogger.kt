package common

import coil.request.ErrorResult
import coil.request.ImageRequest
import o.ErrorLogger

/** Logs the image requests that fail (the feed's header image). */
object ImageRequestLogger : ImageRequest.Listener {
    override fun onError(request: ImageRequest, result: ErrorResult) {
        ErrorLogger.log(result.throwable)
    }
}
