/*
 * Holds one video call's token, API key and session ID and exposes the call manager's state to the
 * screen: entries as LiveData, events as a SharedFlow, and connect hands the credentials to the
 * manager. The Factory exists because ViewModelProvider cannot pass these constructor arguments
 * itself; it always uses the default manager from ServiceLocator.
 */
package app

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import o.ServiceLocator
import o.SingleLiveEvent as SingleEvent
import o.VideoCallManager
import com.opentok.android.Session
import kotlinx.coroutines.flow.SharedFlow

class VideoCallViewModel(
    @JvmField val token: String,
    @JvmField val apiKey: String,
    @JvmField val sessionId: String,
    @JvmField val callManager:
        VideoCallManager = ServiceLocator.videoCallManager(),
) : ViewModel() {
    @JvmField val session = MutableLiveData<Session>()

    /**
     * asLiveData collects the manager's flow only while this LiveData has active observers.
     */
    @JvmField val entries: LiveData<List<VideoCallItem>> = callManager.entries.asLiveData()
    @JvmField val events: SharedFlow<VideoCallManager.Event> = callManager.events
    @JvmField val signal = SingleEvent<Void>()

    /** Joins the call's session with its token (the call screen, once its view is up). */
    fun connect() = callManager.connect(apiKey, sessionId, token)

    class Factory(
        private val token: String,
        private val apiKey: String,
        private val sessionId: String,
    ) : ViewModelProvider.Factory {
        // Unchecked because a VideoCallViewModel is returned whatever modelClass asks for.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            VideoCallViewModel(
                token, apiKey, sessionId
            ) as T
    }
}
