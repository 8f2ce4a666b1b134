/*
 * Declares a source that yields a MediaFormat and nests two activation contracts. One is a footer
 * view that toggles app images, labels, scan and library indicators and opens tab or mail intents
 * from a footer. The other is a presenter that receives playback commands.
 */
package o

import android.media.MediaFormat
import com.prirero.android.models.ActivationInfo

interface MediaFormatSource {

    fun read(): MediaFormat

    interface FooterActions : ActivationContract.ActivationView {
        fun showDefaultAppImage()
        fun setUniversalAppLabel(text: String)
        fun showUniversalAppImage()
        fun showUniversalAppLabel()
        fun hideUniversalAppLabel()
        fun themeUniversalAppImageBackgroundColor()
        /**
         * Both intent builders take the footer itself, so the choice between them rests with the
         * caller.
         */
        fun createCustomTabsIntent(footer: ActivationInfo.Footer)
        fun createMailIntent(footer: ActivationInfo.Footer)
        fun hideScanIcon()
        fun showScanIcon()
        fun setLeftFooterLabel(text: String)
        fun setCenterFooterLabel(text: String)
        fun setRightFooterLabel(text: String)
        fun showOpenSourceDialog()
        fun showFossLibraryLabel()
        fun hideFossLibraryLabel()
    }

    interface PlaybackCallbacks : ActivationContract.ActivationPresenter {
        fun onPlay()
        fun onPause()
        fun onStop()
        fun onSkipNext()
        fun onSkipPrevious()
    }
}
