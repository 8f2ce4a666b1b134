/*
 * Posts to a URL with optional params and body and wraps the response in a NetworkResult, so
 * thrown exceptions become Error instead of escaping.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

internal suspend fun PostWithParamsAndBody(
    repository: EventRepository,
    url: String,
    params: Map<String, Any?>?,
    body: Map<String, Any?>?,
): NetworkResult<*> {
    val response = try {
        // Null params become an empty map, while a null body is passed on unchanged.
        repository.apiService.postWithParamsAndBody(url, params ?: emptyMap(), body)
    } catch (e: Exception) {
        return NetworkResult.Error(e)
    }
    return try {
        if (response.isSuccessful) {
            NetworkResult.Success(response.body()!!)
        } else {
            NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
        }
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }
}
