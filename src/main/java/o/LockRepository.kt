package o

import android.content.SharedPreferences
import com.prirero.android.lock.data.LockProperties
import com.prirero.android.utils.ObjectMapperFactory

/**
 * The app lock's repository: the lock properties of the app (handed in by whoever reads them from
 * the app's manifest) and the user's lock code with the fingerprint choice, kept as JSON in the
 * given preferences.
 */
class LockRepository(private val preferences: SharedPreferences) {

    fun interface PropertiesCallback {
        fun onPropertiesLoaded(lockProperties: LockProperties)
    }

    fun interface SaveCallback {
        fun onPasswordSaved()
    }

    private val pending = ArrayList<PropertiesCallback>()

    /** The app's lock properties, null until they are set. */
    var properties: LockProperties? = null
        set(value) {
            field = value
            if (value != null) {
                val waiting = ArrayList(pending)
                pending.clear()
                waiting.forEach { it.onPropertiesLoaded(value) }
            }
        }

    /** Calls back with the properties now when they are known, or as soon as they are set. */
    fun loadProperties(callback: PropertiesCallback) {
        val current = properties
        if (current != null) callback.onPropertiesLoaded(current) else pending.add(callback)
    }

    /** The stored lock code and fingerprint choice, null when no code was set. */
    fun getLockData(): LockSettings? {
        val json = preferences.getString(KEY_LOCK_DATA, null) ?: return null
        return ObjectMapperFactory.getMapper().readValue(json, LockSettings::class.java)
    }

    fun savePassword(entry: LockSettings, callback: SaveCallback) {
        preferences.edit().putString(KEY_LOCK_DATA, ObjectMapperFactory.getMapper().writeValueAsString(entry)).apply()
        callback.onPasswordSaved()
    }

    companion object {
        const val PREFERENCES_NAME = "app_lock_user_data_secure_preferences"
        private const val KEY_LOCK_DATA = "app_lock_data"
    }
}
