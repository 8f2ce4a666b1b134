// Stand-in for ML Kit's InputImage. ML Kit's barcode-scanning is served, but its native detector
// can't load under Robolectric, so this stand-in (with BarcodeScanning.kt) hands images on to ZXing:
// an image to read, kept as a bitmap.
package com.google.mlkit.vision.common

import android.graphics.Bitmap

class InputImage private constructor(val bitmapInternal: Bitmap) {

    companion object {
        @JvmStatic
        fun fromBitmap(bitmap: Bitmap, rotationDegrees: Int): InputImage = InputImage(bitmap)
    }
}
