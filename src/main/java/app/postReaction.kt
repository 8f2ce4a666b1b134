/*
 * Posts a reaction for one live stream of the current event and reports the outcome as a
 * NetworkResult, with no request body supplied here.
 */
package app

import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import o.EventRepository

suspend fun  EventRepository.postReaction(streamId: String): NetworkResult<*> = withContext(Dispatchers.IO) {
    try {
        // The URL is event.nodeUrl followed by the formatted path, e.g. eid 7 and streamId s1 give
        // /api/v1/eid/7/log/live-stream/s1/reactions.
        val response = service
            .postLiveStreamReaction("${event.nodeUrl}${String.format("/api/v1/eid/%s/log/live-stream/%s/reactions", event.eid, streamId)}")
        if (response.isSuccessful) NetworkResult.Success(response.body()!!)
        else NetworkResult.Error(
            exception = IOException(response.errorBody()?.string()),
            httpCode = response.raw().code,
        )
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }
}
