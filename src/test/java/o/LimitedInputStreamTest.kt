/*
 * Wraps a two-byte stream in LimitedInputStream and checks that available() reports 1024 * 1024 *
 * 1024 until a read returns -1, and 0 afterwards.
 */
package o

import java.io.ByteArrayInputStream
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// An o/ helper (the stream that reports data available until its delegate ends).
@RunWith(RobolectricTestRunner::class)
class LimitedInputStreamTest {
    @Test
    fun availableDropsToZeroOnlyAfterTheEndIsRead() {
        val stream = LimitedInputStream(ByteArrayInputStream(byteArrayOf(1, 2)))
        assertEquals(1024 * 1024 * 1024, stream.available())
        // The bulk read returns only the two bytes, yet no end has been seen, so available stays
        // high.
        assertEquals(2, stream.read(ByteArray(8)))
        assertEquals(1024 * 1024 * 1024, stream.available())
        assertEquals(-1, stream.read())
        assertEquals(0, stream.available())
    }
}
