// Stand-in for ML Kit's Barcode (com.google.mlkit:barcode-scanning, not served): one code read
// from an image, with its text and format.
package com.google.mlkit.vision.barcode.common

class Barcode(val rawValue: String?, val format: Int) {
    val displayValue: String? get() = rawValue

    companion object {
        const val FORMAT_UNKNOWN = -1
        const val FORMAT_ALL_FORMATS = 0
        const val FORMAT_CODE_128 = 1
        const val FORMAT_CODE_39 = 2
        const val FORMAT_EAN_13 = 32
        const val FORMAT_QR_CODE = 256
        const val FORMAT_PDF417 = 2048
        const val FORMAT_AZTEC = 4096
    }
}
