/*
 * Follows the same flow as the other request calls, but through the service's query method: the
 * caller's url, params and optional headers go in, and a NetworkResult comes out.
 */
package o

import com.prirero.android.models.result.NetworkResult

import java.io.IOException

class QueryRequestCall(
    private val repository: EventRepository,
    private val url: String,
    private val params: Map<String, Any>,
    private val headers: Map<String, Any>?
) {
    suspend operator fun invoke() = try {
        val response = repository.apiService.query(url, params, headers)
        when (response.isSuccessful) {
            true -> {
                NetworkResult.Success(response.body()!!)
            }
            false -> {
                // Only this branch records the HTTP status code; caught exceptions yield an Error
                // without one.
                NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
            }
        }
    } catch (exception: Exception) {
        NetworkResult.Error(exception)
    }
}
