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

/** A node lookup of the participants model (its new-message lookup): GET with the open event's session headers. */
@Suppress("UNCHECKED_CAST")
internal suspend fun EventRepository.fetchNetworkResult(url: String): NetworkResult<Map<String, Any?>> =
    withContext(dispatcher) { FetchWithHeaders(this@fetchNetworkResult, url, event.serverAuthHeaders) } as NetworkResult<Map<String, Any?>>
