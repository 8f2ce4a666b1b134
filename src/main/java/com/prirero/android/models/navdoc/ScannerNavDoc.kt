package com.prirero.android.models.navdoc

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.prirero.android.models.AppScriptInfo
import java.io.Serializable

/**
 * The QR scanner screen: "Scan" and "My code" tabs, the scripts run on a scan and on dismiss.
 */
open class ScannerNavDoc : NavDoc() {

    /** Text of the user's own QR code; none hides the "My code" tab. */
    var qr: String? = null

    var qrImageUrl: String? = null

    @com.fasterxml.jackson.annotation.JsonProperty("qr_code_first")
    var isQrCodeFirst: Boolean = false

    /** A scan result to show expanded when the screen opens. */
    var initialContentToExpand: Map<String, Any?>? = null

    var actions: Actions = Actions()

    @JsonIgnoreProperties(ignoreUnknown = true)
    class Actions : Serializable {
        var scan: AppScriptInfo? = null
        var dismiss: AppScriptInfo? = null

        companion object {
            private const val serialVersionUID = 1L
        }
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
