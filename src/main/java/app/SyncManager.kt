package app

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import org.joda.time.DateTime

/**
 * The app's sync state as the side menu uses it: a sync is running between setLoading(true) and
 * setLoading(false); its end posts true on syncFinished() and becomes the last sync time. A new
 * sync can start only when none is running. What runs the sync itself is not in the tree.
 */
class SyncManager {
    private val finished = MutableLiveData<Boolean>()
    private var loading = false
    private var lastSync: DateTime? = null

    fun syncFinished(): LiveData<Boolean> = finished

    fun canSync(): Boolean = !loading

    fun setLoading(isLoading: Boolean) {
        val wasLoading = loading
        loading = isLoading
        if (wasLoading && !isLoading) {
            lastSync = DateTime.now()
            finished.postValue(true)
        }
    }

    fun lastSyncTime(): DateTime? = lastSync
}
