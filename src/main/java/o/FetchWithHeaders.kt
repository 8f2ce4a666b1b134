/*
 * Calls the API service with a URL and header map and wraps the response in a NetworkResult, so
 * any exception becomes an Error.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

internal suspend fun FetchWithHeaders(
    repository: EventRepository,
    url: String,
    headers: Map<String, Any?>,
): NetworkResult<*> {
    val response = try {
        repository.apiService.fetchWithHeaders(url, headers)
    } catch (e: Exception) {
        return NetworkResult.Error(e)
    }
    return try {
        if (response.isSuccessful) {
            NetworkResult.Success(response.body()!!)
        } else {
            // A non-2xx reply gives an Error whose message is the error body, along with the
            // status code.
            NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
        }
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }
}
