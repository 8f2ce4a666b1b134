package app

import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Repository for live stream data and state.
 */
interface LiveStreamRepository {
    /**
     * Observe whether the repository is performing a network operation.
     */
    fun observeLoading(): SharedFlow<Boolean>

    /**
     * Observes the connection status.
     */
    fun observeConnection(): SharedFlow<Boolean>

    /**
     * Observe the live stream data.
     */
    fun liveStream(): StateFlow<LiveStream>

    /**
     * Submit multiple tokens.
     * @param tokens List of tokens
     */
    suspend fun submitTokens(tokens: List<String>): NetworkResult<Any>

    /**
     * Update only the status message.
     * @param message The status message to display
     */
    fun setStatusMessage(message: String)

    /**
     * Fetch live stream details.
     * @param streamId The stream identifier
     * @param forceRefresh If true, fetch fresh data
     */
    suspend fun fetchLiveStream(streamId: String, forceRefresh: Boolean): NetworkResult<Any>

    /**
     * Clear the live stream session state.
     */
    fun clearSession()
}
