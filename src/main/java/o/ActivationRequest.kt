/*
 * Performs one activation POST and reports its progress into a LiveData scope. It builds JSON
 * headers with the branding, scheme, language and device id, and emits Loading. Then, on the
 * repository's dispatcher, it posts with the extra query parameters and emits Success with the
 * transformed body, or Error. The transform is any (ResponseBody) -> T, such as InvitationParser.
 */
package o

import androidx.lifecycle.LiveDataScope
import app.DefaultUrlProvider
import core.AppConfig
import java.util.Locale
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.withContext
import okhttp3.Response
import okhttp3.ResponseBody

class ActivationRequest<T>(private val feature: ActivationRepository, private val url: String, private val branding: String, private val extraParams: Map<String, String>?, private val transform: (ResponseBody) -> T) {
    suspend fun execute(liveData: LiveDataScope<NetworkResult<T>>) {
        val requestHeaders = mapOf("Accept" to "application/json", "Content-Type" to "application/json", "branding" to this.branding, "scheme" to AppConfig.instance.getScheme(), "language" to Locale.getDefault().language, "deviceId" to DefaultUrlProvider.deviceId())
        // The URL is normalized before the request, so a relative url gets the base URL in front
        // of it.
        val networkInfo = NetworkInfo(ActivationRepository.normalizeUrl(this.url), requestHeaders)
        val requestAttributes = mutableMapOf("localip" to NetworkStatus.getNetworkName())
        // Loading is emitted before the dispatcher switch, so observers see it before the post
        // starts. The casts only adapt the result to the generic type T.
        liveData.emit(NetworkResult.Loading as NetworkResult<T>)
        withContext(ActivationRepository.dispatcherOf(this.feature)) {
            // It is declared outside the try so the catch can read the status code of a response
            // that arrived before a later step threw.
            var response: Response? = null
            try {
                response = networkInfo.postJsonWithQuery(extraParams, requestAttributes)
                // If the post, handleResponse or the transform throws, control goes to the catch
                // below.
                liveData.emit(NetworkResult.Success(feature.handleResponse(response, transform)) as NetworkResult<T>)
            } catch (e: Throwable) {
                // failures are reported with the HTTP status code when a response was received
                liveData.emit(NetworkResult.Error(e, response?.code) as NetworkResult<T>)
            }
        }
    }
}
