package o

import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.withContext

/**
 * A node request of the video call (StartCallLambda's session and configuration requests): POSTs
 * the params with the open event's session headers; the JSON answer comes back as T.
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun <T> EventRepository.request(url: String, params: Map<String, Any?> = emptyMap()): NetworkResult<T> =
    withContext(dispatcher) { PostWithHeadersAndBody(this@request, url, event.serverAuthHeaders, params) } as NetworkResult<T>
