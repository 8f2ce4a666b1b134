/*
 * Posts device branding, scheme, language and device id to the given url with the caller's
 * headers, and wraps the reply in a NetworkResult: Success with the body on a 2xx reply, otherwise
 * Error.
 */
package o

import com.prirero.android.models.result.NetworkResult

import java.io.IOException
import app.DeviceUtils

class BrandingRequestCall(
    private val repository: EventRepository,
    private val url: String,
    private val headers: Map<String, Any>
) {
    suspend operator fun invoke() = try {

        // Config values are read again on each call, so config changes apply to the next request.
        val params = mapOf(
            "branding" to ServiceLocator.deviceInfo.config().branding(),
            "scheme" to ServiceLocator.deviceInfo.config().scheme(),
            "language" to DeviceUtils.language(),
            "deviceId" to ServiceLocator.deviceInfo.config().deviceId()
        )

        val response = repository.apiService.postWithParams(url, headers, params)
        when (response.isSuccessful) {
            true -> {
                NetworkResult.Success(response.body()!!)
            }
            false -> {
                NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
            }
        }
    } catch (exception: Exception) {
        NetworkResult.Error(exception)
    }
}
