/*
 * Registers a JCA Provider named "AndroidKeyStore" with two services: a KeyStore and an AES
 * KeyGenerator. Both read and write the same in-memory map. When the generator is initialised with
 * a KeyGenParameterSpec, it makes a real AES key through SunJCE and files it under the spec's
 * alias. A later lookup of that alias in the KeyStore then returns the same key. install() must
 * run before code asks for these services. The map belongs to the object, so keys stay for the
 * life of the JVM; only engineDeleteEntry removes them.
 */
package com.prirero.android.lock

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * Test stand-in for the device's Android key store (Robolectric has none): a JCA provider named
 * "AndroidKeyStore" that keeps generated AES keys in memory, so encrypted preferences and the
 * fingerprint key can be made in tests.
 */
object FakeAndroidKeyStore {
    /**
     * The one map shared by Store and AesGenerator, keyed by alias.
     */
    private val keys = HashMap<String, Key>()

    fun install() {
        // Because it checks the name first, repeated calls add nothing. addProvider puts the
        // provider last in preference order, so it answers requests that name "AndroidKeyStore".
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(StandIn())
    }

    class StandIn : Provider("AndroidKeyStore", "1.0", "Android key store stand-in for tests") {
        init {
            // JCA creates these classes by reflection from their names, which is why they are
            // public nested classes with no-argument constructors.
            put("KeyStore.AndroidKeyStore", Store::class.java.name)
            put("KeyGenerator.AES", AesGenerator::class.java.name)
        }
    }

    /**
     * Holds no certificates, and load and store ignore their streams, so the map is the store's
     * whole state.
     */
    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        /**
         * Reports the time of the call, not the time the key was stored.
         */
        override fun engineGetCreationDate(alias: String): Date? = if (keys.containsKey(alias)) Date() else null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            keys[alias] = key
        }
        /**
         * Raw-byte keys and certificate entries are refused, so only Key objects can enter the
         * map.
         */
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        /**
         * Copies the aliases into a list first, so the enumeration does not change if the map
         * changes later.
         */
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String): Boolean = keys.containsKey(alias)
        override fun engineSize(): Int = keys.size
        override fun engineIsKeyEntry(alias: String): Boolean = keys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String): Boolean = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }

    class AesGenerator : KeyGeneratorSpi() {
        /**
         * Stays null unless the AlgorithmParameterSpec overload of init was used; the other
         * overloads leave it unchanged.
         */
        private var spec: KeyGenParameterSpec? = null

        override fun engineInit(random: SecureRandom?) {}
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            // Any spec that is not a KeyGenParameterSpec fails here with ClassCastException.
            spec = params as KeyGenParameterSpec
        }
        override fun engineInit(keysize: Int, random: SecureRandom?) {}

        override fun engineGenerateKey(): SecretKey {
            // KeyGenParameterSpec reports -1 when no size was set. So a spec without a size gives
            // 256, a spec with 128 gives 128, and no spec at all gives 256.
            val size = spec?.keySize?.takeIf { it > 0 } ?: 256
            val key = KeyGenerator.getInstance("AES", "SunJCE").apply { init(size) }.generateKey()
            // With no spec the key is returned but never stored, so no alias can find it later.
            spec?.let { keys[it.keystoreAlias] = key }
            return key
        }
    }
}
