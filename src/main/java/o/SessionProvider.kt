package o

import android.content.SharedPreferences

/**
 * The branding the user chose in a universal app (universal login): once one is stored, the
 * activation presenters use it as the brand (BaseActivationPresenter.currentUserToken) instead of
 * the app's own.
 */
class SessionProvider(private val preferences: SharedPreferences) {

    fun isLoggedIn(): Boolean = token().isNotEmpty()

    fun token(): String = preferences.getString(KEY_BRANDING, "") ?: ""

    fun save(branding: String) {
        preferences.edit().putString(KEY_BRANDING, branding).apply()
    }

    companion object {
        const val PREFERENCES = "o.SessionProvider"
        private const val KEY_BRANDING = "branding"
    }
}
