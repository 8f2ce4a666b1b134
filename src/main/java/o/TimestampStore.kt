package o

import android.preference.PreferenceManager

/** Times kept in the app's default preferences (ComponentManager's clearPreference removes them). */
object TimestampStore {
    /** The stored time, -1 when none is stored. */
    @JvmStatic
    fun getLong(key: String): Long =
        PreferenceManager.getDefaultSharedPreferences(ServiceLocator.context()).getLong(key, -1L)
}
