package o

import android.util.Base64
import app.DefaultUrlProvider
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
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
            val key = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)))
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, key)
            return Base64.encodeToString(cipher.doFinal("${dataKey.code};${dataKey.email}".toByteArray()), Base64.NO_WRAP)
        }
    }
}
