/*
 * Fetches by key with the caller's params, wrapping the reply as Success with the body or Error
 * with the error text and status code.
 */
package o

import com.prirero.android.models.result.NetworkResult

import java.io.IOException

class KeyedRequestCall(
    private val repository: EventRepository,
    private val key: String,
    private val params: Map<String, Any>
) {

    suspend operator fun invoke() = try {
        val response = repository.apiService.getByKey(key, params)
        when (response.isSuccessful) {
            true -> {
                // A null body makes !! throw, and the catch turns that into an Error without
                // passing a code.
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
