/*
 * Wraps a byte array in a ByteBuffer backed by that array; null or non-ByteArray input throws at
 * the cast.
 */
package o

import java.nio.ByteBuffer

class ByteBufferAdapter : ValueConverter {

    override fun convert(o: Any?, printer: Printer?): Any {
        return ByteBuffer.wrap(o as ByteArray)
    }

}
