/*
 * Reads an orientation value from a file descriptor for one ImageHeaderParser. It rewinds the
 * descriptor, wraps it in a RecyclableBufferedInputStream backed by the shared ArrayPool, and
 * passes that stream to getOrientation. On both the success and failure paths the stream is closed
 * and the descriptor is rewound again, so the next parser in the shared loop starts from the
 * file's beginning.
 */
package o

import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

class FileStreamIntParser(
    private val rewinder: ParcelFileDescriptorRewinder,
    private val byteArrayPool: ArrayPool
) : ImageHeaderParserCache.IntParser {
    @Throws(IOException::class)
    override fun readOrder(parser: ImageHeaderParser): Int {
        var `is`: InputStream? = null
        var result: Int
        try {
            `is` = RecyclableBufferedInputStream(
                FileInputStream(
                    rewinder.rewinder.rewind().getFileDescriptor()
                ),
                byteArrayPool
            )
            result = parser.getOrientation(`is`, byteArrayPool)
        } catch (e: Throwable) {
            // Close failures are ignored so they cannot hide the original error, which is rethrown
            // after the rewind.
            if (`is` != null) {
                try {
                    `is`.close()
                } catch (e1: IOException) {
                }
            }
            rewinder.rewinder.rewind()
            throw e
        }
        if (`is` != null) {
            try {
                `is`.close()
            } catch (e: IOException) {
            }
        }
        rewinder.rewinder.rewind()
        return result
    }
}
