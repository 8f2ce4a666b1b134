/*
 * Turns an in-memory ByteBuffer into an image fetch result. The buffer is written into a
 * MemoryBuffer, wrapped with the cache directory as a BufferImageSource and reported as coming
 * from memory; Factory builds one fetcher per buffer.
 */
package app

import coil.decode.DataSource
import java.nio.Buffer
import java.nio.ByteBuffer

class ByteBufferFetcher(
    private val data: ByteBuffer,
    private val options: FetchOptions
) : DataFetcher {

    override suspend fun fetch(): FetchResult {
        val strategy = MemoryBuffer()
        try {
            // The finally block rewinds the buffer to position 0 even if write throws, so the same
            // ByteBuffer can be read again later.
            strategy.write(data)
        } finally {
            (data as Buffer).position(0)
        }

        val source = BufferImageSource(
            strategy,
            StorageUtils.getCacheDir(options.context),
            null
        )
        return SourceResult(source, null, DataSource.MEMORY)
    }

    class Factory : DataFetcher.Factory<ByteBuffer> {
        override fun create(data: ByteBuffer, options: FetchOptions): DataFetcher? {
            return ByteBufferFetcher(data, options)
        }
    }
}
