package o

import android.content.SharedPreferences

/** The activation-info address saved on this device ("" when none: the app's default is used). */
class UrlStore(private val preferences: SharedPreferences) {

    fun getSavedUrl(): String = preferences.getString(KEY_URL, "") ?: ""

    companion object {
        const val PREFERENCES = "o.UrlStore"
        private const val KEY_URL = "saved_url"
    }
}
