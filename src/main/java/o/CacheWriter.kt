package o

import java.io.File
import java.io.InputStream

/** Writes a stream to a file of the given name in a cache directory. */
object CacheWriter {
    @JvmStatic
    fun write(stream: InputStream, fileName: String, dir: File?): File {
        val file = File(dir, fileName)
        file.outputStream().use { stream.copyTo(it) }
        return file
    }
}
