package common

import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import app.MainApplication

/** Preferences whose keys and values are encrypted with a key kept in the Android key store. */
object EncryptedPreferencesFactory {

    @JvmStatic
    fun createEncryptedSharedPreferences(name: String): SharedPreferences {
        val context = MainApplication.currentInstance()
        val masterKey = MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
        return EncryptedSharedPreferences.create(
            context,
            name,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }
}
