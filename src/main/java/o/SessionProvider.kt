package o

import android.content.SharedPreferences
import com.prirero.android.models.result.NetworkResult
import common.AppScope
import core.BrandingRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The branding the user chose in a universal app (universal login): once one is stored, the
 * activation presenters use it as the brand (BaseActivationPresenter.currentUserToken) instead of
 * the app's own. A branding code is checked with the server (BrandingRequest) before it is stored.
 */
class SessionProvider(private val preferences: SharedPreferences) {

    interface ActionCallback {
        fun onSuccess()
        fun onError()
    }

    fun isLoggedIn(): Boolean = token().isNotEmpty()

    fun token(): String = preferences.getString(KEY_BRANDING, "") ?: ""

    fun save(branding: String) {
        preferences.edit().putString(KEY_BRANDING, branding).apply()
    }

    /** Asks the server for the branding; the callback runs on the main thread. */
    fun check(branding: String, callback: ActionCallback) {
        AppScope.scope.launch {
            val result = withContext(Dispatchers.IO) { BrandingRequest(branding).invoke() }
            withContext(Dispatchers.Main) {
                if (result is NetworkResult.Success) callback.onSuccess() else callback.onError()
            }
        }
    }

    companion object {
        const val PREFERENCES = "o.SessionProvider"
        private const val KEY_BRANDING = "branding"
    }
}
