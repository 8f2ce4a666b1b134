package o

import android.util.Base64
import app.DefaultUrlProvider
import app.CryptoUtils
import org.json.JSONObject

/** The app-lock reset request: the recovery data key, encrypted for the server, and this device's id. */
class ResetApi private constructor() {

    val deviceInfo = DeviceInfo()

    class DeviceInfo {
        fun getDeviceId(): String = DefaultUrlProvider.deviceId()
    }

    /** The body of POST app-lock/<device>/reset. */
    fun createResetJson(encryptedDataKey: String): JSONObject? = JSONObject().put("data_key", encryptedDataKey)

    companion object {
        private val instance = ResetApi()

        @JvmStatic
        fun getInstance(): ResetApi = instance

        /** "code;email" encrypted with the server's RSA public key (X.509, Base64), in Base64. */
        @JvmStatic
        fun encryptDataKey(dataKey: RecoveryDataKey, publicKey: String): String {
            val encrypted = CryptoUtils.encrypt("${dataKey.code};${dataKey.email}", CryptoUtils.parsePublicKey(publicKey))
            return Base64.encodeToString(encrypted, Base64.NO_WRAP)
        }
    }
}
