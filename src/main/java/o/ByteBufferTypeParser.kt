/*
 * Wraps a ByteBuffer as a TypeParser, so each ImageHeaderParser in the shared loop reads the image
 * type from it.
 */
package o

import com.bumptech.glide.load.ImageHeaderParser
import java.io.IOException
import java.nio.ByteBuffer

class ByteBufferTypeParser(private val buffer: ByteBuffer) : ImageHeaderParserCache.TypeParser {
    @Throws(IOException::class)
    override fun parse(parser: ImageHeaderParser): ImageHeaderParser.ImageType? {
        return parser.getType(buffer)
    }
}
