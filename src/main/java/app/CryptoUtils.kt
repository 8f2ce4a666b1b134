package app

import android.util.Base64
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/** RSA encryption with a server's public key (MessageCrypto). */
object CryptoUtils {
    /** A Base64 X.509 (PEM body) RSA public key; PEM armour lines and whitespace are ignored. */
    @JvmStatic
    fun parsePublicKey(key: String): PublicKey {
        val body = key.lines().filterNot { it.startsWith("-----") }.joinToString("").replace("\\s".toRegex(), "")
        return KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.decode(body, Base64.DEFAULT)))
    }

    @JvmStatic
    fun encrypt(text: String, key: PublicKey): ByteArray =
        Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.ENCRYPT_MODE, key) }.doFinal(text.toByteArray())
}
