package o

import android.hardware.fingerprint.FingerprintManager
import androidx.fragment.app.FragmentManager

/**
 * Authentication manager.
 */
interface BiometricAuthenticator {

    /**
     * Reads a value for [context].
     */
    fun readValue(context: AuthenticationContext, callback: AuthenticationCallbacks.Listener): Long

    /**
     * Marker interface without members.
     */
    interface Marker

    /**
     * Receives a framework FingerprintManager crypto object and shows its UI through the given
     * FragmentManager.
     */
    interface Callback {

        /**
         * Receives the crypto object.
         */
        fun setCryptoObject(cryptoObject: FingerprintManager.CryptoObject)

        /**
         * Shows using the given [fragmentManager].
         */
        fun show(fragmentManager: FragmentManager)
    }
}
