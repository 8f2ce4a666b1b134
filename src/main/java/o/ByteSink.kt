/*
 * A buffered byte sink that is also an NIO WritableByteChannel and exposes its Buffer. Its write
 * methods return the sink itself so calls can be chained.
 */
package o

import java.io.IOException
import java.nio.channels.WritableByteChannel
import okio.ByteString

interface ByteSink : Sink, WritableByteChannel {

    val buffer: Buffer

    @Throws(IOException::class)
    override fun flush()

    @Throws(IOException::class)
    fun write(byteString: ByteString): ByteSink

    @Throws(IOException::class)
    fun writeUtf8(string: String): ByteSink

    @Throws(IOException::class)
    fun write(source: ByteArray): ByteSink

    @Throws(IOException::class)
    fun write(source: ByteArray, offset: Int, byteCount: Int): ByteSink

    @Throws(IOException::class)
    fun writeAll(source: Source): Long

    @Throws(IOException::class)
    fun writeByte(b: Int): ByteSink

    @Throws(IOException::class)
    fun writeShort(s: Int): ByteSink

    @Throws(IOException::class)
    fun writeInt(i: Int): ByteSink

    @Throws(IOException::class)
    fun writeLong(v: Long): ByteSink

    @Throws(IOException::class)
    fun writeDecimalLong(v: Long): ByteSink

    @Throws(IOException::class)
    fun emitCompleteSegments(): ByteSink

    @Throws(IOException::class)
    fun emit(): ByteSink
}
