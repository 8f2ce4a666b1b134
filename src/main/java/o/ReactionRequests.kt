package o

import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.livestream.model.Reactions
import java.io.IOException

/** The claps of a live stream (GET <node>/log/live-stream/<id>/reactions), as ClapsView shows them. */
suspend fun EventRepository.fetchReactions(liveStreamId: String): NetworkResult<Reactions> = try {
    val response = apiService.fetchReactions(
        event.nodeUrl + "/api/v1/eid/%s/log/live-stream/%s/reactions".format(event.eid, liveStreamId)
    )
    if (response.isSuccessful && response.body() != null) NetworkResult.Success(response.body()!!)
    else NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
} catch (e: Exception) {
    NetworkResult.Error(e)
}

/** Adds [claps] to a live stream's claps (SendReactionRequest). */
suspend fun EventRepository.sendReaction(liveStreamId: String, claps: Int): NetworkResult<*> =
    SendReactionRequest(this, claps, liveStreamId)
