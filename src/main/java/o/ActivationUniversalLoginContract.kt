/*
 * Declares the universal-login activation screen's view and presenter. It also declares a write
 * method whose request, options and result types are all aliases of Any.
 */
package o

import kotlin.Any as WriteOptions
import kotlin.Any as WriteRequest
import kotlin.Any as WriteResult

interface ActivationUniversalLoginContract {
    fun write(request: WriteRequest, options: WriteOptions): WriteResult

    /**
     * Adds the branding image, hint, description and input value to the shared activation view.
     */
    interface View : ActivationContract.ActivationView {
        fun displayImage()
        fun displayBrandingInputHint(brandingHint: String)
        fun displayBrandingDescription(description: String)
        fun getBrandingInputValue(): String
    }

    interface Presenter : ActivationContract.ActivationPresenter {
        /**
         * Called on each edit; blank input disables the continue button.
         */
        fun onBrandingInputChanged(input: String)
    }
}
