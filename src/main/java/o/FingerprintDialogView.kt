/*
 * Declares a view that takes progress, a host that hides, receives a crypto object and supplies a
 * parent fragment, and a completion listener.
 */
package o

import android.hardware.fingerprint.FingerprintManager
import androidx.fragment.app.Fragment

interface FingerprintDialogView {
    interface Host {
        fun hide()
        fun setCryptoObject(cryptoObject: FingerprintManager.CryptoObject)
        fun getParentView(): Fragment
    }

    interface Listener {
        fun onComplete()
    }

    fun setProgress(progress: Float)
}
