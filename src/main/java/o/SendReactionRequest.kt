/*
 * Posts a clap count for one live stream to the event's node and wraps the reply in a
 * NetworkResult, so exceptions become Error.
 */
package o


import com.prirero.android.models.result.NetworkResult
import java.io.IOException

internal suspend fun SendReactionRequest(
    repository: EventRepository,
    claps: Int,
    liveStreamId: String,
): NetworkResult<*> {
    // The count is sent in the params map, and the body is an empty map.
    val params = mutableMapOf<String, Any?>("claps" to claps)
    val response = try {
        // Only the path literal is formatted, and then nodeUrl is prefixed: eid "e1" and stream
        // "s9" give nodeUrl + "/api/v1/eid/e1/log/live-stream/s9/reactions".
        val url = repository.event.nodeUrl + "/api/v1/eid/%s/log/live-stream/%s/reactions".format(repository.event.eid, liveStreamId)
        repository.apiService.postWithParamsAndBody(url, params, emptyMap())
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
