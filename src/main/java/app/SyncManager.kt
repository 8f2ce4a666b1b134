package app

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.fragments.sync.SyncViewModel
import com.prirero.android.fragments.sync.data.SyncEventType
import com.prirero.android.fragments.sync.data.SyncParams
import o.ServiceLocator
import org.joda.time.DateTime

/**
 * The app's sync state as the side menu uses it: setLoading(true) re-syncs the open event the way the
 * sync screen syncs one (SyncViewModel.sync with the event's code and its participant's e-mail); the
 * sync runs until it ends, which posts on syncFinished() whether it succeeded (a success becomes the
 * last sync time). A new sync can start only when none is running; syncStatusLiveData tells whether one runs.
 */
class SyncManager {
    private val finished = MutableLiveData<Boolean>()
    private val busy = MutableLiveData(false)
    private var loading = false
    private var lastSync: DateTime? = null

    fun syncFinished(): LiveData<Boolean> = finished

    /** Whether a sync runs now, and each change of it (the sync row's state). */
    fun syncStatusLiveData(): LiveData<Boolean> = busy

    fun canSync(): Boolean = !loading

    fun setLoading(isLoading: Boolean) {
        val starts = isLoading && !loading
        loading = isLoading
        busy.postValue(isLoading)
        if (starts) resync()
    }

    private fun resync() {
        val event = ServiceLocator.eventRepository().event
        val sync = SyncViewModel()
        sync.state.observeForever(object : Observer<SyncEventType> {
            override fun onChanged(value: SyncEventType) {
                if (value == SyncEventType.START_ACTIVATION || value == SyncEventType.EVENT_LOADING) return
                sync.state.removeObserver(this)
                loading = false
                busy.postValue(false)
                if (value == SyncEventType.EVENT_LOADING_COMPLETE) lastSync = DateTime.now()
                finished.postValue(value == SyncEventType.EVENT_LOADING_COMPLETE)
            }
        })
        sync.sync(event.actCode ?: "", SyncParams.isAnInvitation(event.isInvitation), NodeInfo.ActivationPlus("email", event.userEmail))
    }

    fun lastSyncTime(): DateTime? = lastSync

    companion object {
        @JvmStatic
        fun getInstance(): SyncManager = ServiceLocator.syncManager()
    }
}
