/*
 * Calls the API service with a URL and a parameter map and wraps the response in a NetworkResult,
 * so any exception becomes an Error.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

internal suspend fun FetchWithParams(
    repository: EventRepository,
    url: String,
    params: Map<String, Any?>,
): NetworkResult<*> {
    val response = try {
        repository.apiService.fetchWithParams(url, params)
    } catch (e: Exception) {
        return NetworkResult.Error(e)
    }
    return try {
        if (response.isSuccessful) {
            // A null body makes !! throw, and the outer catch turns that into an Error.
            NetworkResult.Success(response.body()!!)
        } else {
            NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
        }
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }
}
