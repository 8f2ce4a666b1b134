/*
 * Calls getWithParams with the caller's url, params and optional headers, returning Success with
 * the body on a 2xx reply and Error otherwise or on any thrown Exception.
 */
package o

import com.prirero.android.models.result.NetworkResult

import java.io.IOException

class MapRequestCall(
    private val repository: EventRepository,
    private val url: String,
    private val params: Map<String, Any>,
    private val headers: Map<String, Any>?
) {
    suspend operator fun invoke() = try {
        val response = repository.apiService.getWithParams(url, params, headers)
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
