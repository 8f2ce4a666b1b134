// Stand-in for ML Kit's Barcode. ML Kit's barcode-scanning is served, but its native detector can't
// load under Robolectric, so this stand-in (with BarcodeScanning.kt) hands images on to ZXing: one
// code read from an image, with its text.
package com.google.mlkit.vision.barcode.common

class Barcode(val rawValue: String?) {

    companion object {
        const val FORMAT_QR_CODE = 256
    }
}
