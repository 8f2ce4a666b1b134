/*
 * Detects the image type of a file descriptor for one ImageHeaderParser: the descriptor is
 * rewound, wrapped in a pooled RecyclableBufferedInputStream and passed to getType. However
 * parsing ends, the stream is closed and the descriptor is rewound once more. That way the next
 * parser tried by ImageHeaderParserCache.getTypeInternal reads from offset zero.
 */
package o

import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

class FileStreamTypeParser(
    private val rewinder: ParcelFileDescriptorRewinder,
    private val byteArrayPool: ArrayPool
) : ImageHeaderParserCache.TypeParser {
    @Throws(IOException::class)
    override fun parse(parser: ImageHeaderParser): ImageHeaderParser.ImageType? {
        var `is`: InputStream? = null
        var result: ImageHeaderParser.ImageType?
        try {
            `is` = RecyclableBufferedInputStream(
                FileInputStream(
                    rewinder.rewinder.rewind().getFileDescriptor()
                ),
                byteArrayPool
            )
            result = parser.getType(`is`)
        } catch (e: Throwable) {
            if (`is` != null) {
                try {
                    `is`.close()
                } catch (e1: IOException) {
                }
            }
            // Rewound even on failure, then the original exception is rethrown unchanged.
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
