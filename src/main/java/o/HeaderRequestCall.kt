/*
 * Fetches a url with no params and two headers taken from app config and the device locale. It
 * returns Success with the body on a 2xx reply, or Error with the error text and status code.
 */
package o

import com.prirero.android.models.result.NetworkResult
import core.AppConfig

import java.io.IOException
import java.util.Locale

class HeaderRequestCall(
    private val repository: EventRepository,
    private val url: String
) {

    suspend operator fun invoke() = try {
        val response = repository.apiService.getWithHeaders(
            url,
            mapOf(),
            mapOf(
                "scheme" to AppConfig.instance.branding(),
                "Accept-Language" to Locale.getDefault().toLanguageTag()
            )
        )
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
