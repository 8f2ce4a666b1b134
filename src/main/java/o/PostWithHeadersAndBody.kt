package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

/** POST of a JSON body with the given headers, as FetchWithHeaders is the GET (the node client's request). */
internal suspend fun PostWithHeadersAndBody(
    repository: EventRepository,
    url: String,
    headers: Map<String, Any>,
    body: Map<String, Any?>,
): NetworkResult<*> {
    val response = try {
        repository.apiService.postWithParams(url, headers, body)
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
