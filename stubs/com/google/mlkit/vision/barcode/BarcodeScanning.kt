// Stand-in for ML Kit's barcode scanner. ML Kit's barcode-scanning is served, but its native detector
// can't load under Robolectric, so this stand-in hands images on to ZXing core: the image's pixels go
// to ZXing's MultiFormatReader, limited to the formats of the options; the answer is a completed Task,
// as ML Kit's is once it has run.
package com.google.mlkit.vision.barcode

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer

class BarcodeScannerOptions private constructor(val formats: Set<Int>) {
    class Builder {
        private var formats = emptySet<Int>()

        fun setBarcodeFormats(format: Int, vararg more: Int): Builder = apply { formats = setOf(format) + more.toSet() }

        fun build(): BarcodeScannerOptions = BarcodeScannerOptions(formats)
    }
}

class BarcodeScanner internal constructor(private val options: BarcodeScannerOptions) : AutoCloseable {

    fun process(image: InputImage): Task<List<Barcode>> = try {
        Tasks.forResult(read(image))
    } catch (e: Exception) {
        Tasks.forException(e)
    }

    private fun read(image: InputImage): List<Barcode> {
        val bitmap = image.bitmapInternal
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))
        val formats = options.formats.mapNotNull { ZXING[it] }
        val hints = if (formats.isEmpty()) emptyMap() else mapOf(DecodeHintType.POSSIBLE_FORMATS to formats)
        return try {
            val result = MultiFormatReader().decode(source, hints)
            listOf(Barcode(result.text))
        } catch (e: NotFoundException) {
            emptyList()
        }
    }

    override fun close() {}

    private companion object {
        val ZXING = mapOf(Barcode.FORMAT_QR_CODE to BarcodeFormat.QR_CODE)
    }
}

object BarcodeScanning {
    @JvmStatic
    fun getClient(options: BarcodeScannerOptions): BarcodeScanner = BarcodeScanner(options)
}
