package o

import org.junit.Assert.assertArrayEquals
import org.junit.Test

/** o.Aes splits a word into its four bytes, lowest first. */
class AesTest {

    @Test
    fun splitWordGivesTheWordsFourBytes() {
        val parts = Aes.splitWord(0x04030201)

        assertArrayEquals(arrayOf(byteArrayOf(1), byteArrayOf(2), byteArrayOf(3), byteArrayOf(4)), parts)
    }
}
