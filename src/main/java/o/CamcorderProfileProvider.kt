/*
 * Declares a lookup for camcorder profiles by camera id and quality. It also declares two nested
 * contracts that extend the activation view and presenter with account-login, email, manual-login
 * text and done callbacks.
 */
package o

import android.media.CamcorderProfile
import android.os.Bundle

interface CamcorderProfileProvider {

    fun hasProfile(cameraId: Int, quality: Int): Boolean

    fun getProfile(cameraId: Int, quality: Int): CamcorderProfile


    interface ActivationView : ActivationContract.ActivationView {
        fun showActivationAccountLoginFragment()
        fun showActivationEmailFragment(args: Bundle)
        fun displayLoginManuallyText(text: String)
    }


    interface Listener : ActivationContract.ActivationPresenter {
        fun onDone()
    }


}
