package util

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import o.ServiceLocator
import java.io.File

/** Reads a picked or recorded video: its length, a thumbnail, and a file path for it. */
object VideoHelper {

    private fun <T> retrieve(uri: Uri, read: (MediaMetadataRetriever) -> T): T {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(ServiceLocator.context(), uri)
            return read(retriever)
        } finally {
            retriever.release()
        }
    }

    /** The video lasts longer than maxMillis. */
    @JvmStatic
    fun isTooLong(uri: Uri, maxMillis: Long): Boolean =
        retrieve(uri) { it.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L } > maxMillis

    /** The video's first frame. */
    @JvmStatic
    fun extractThumbnail(uri: Uri): Bitmap? = retrieve(uri) { it.frameAtTime }

    /** A file path of the video: the file itself, or a copy in the cache directory. */
    @JvmStatic
    fun toPath(uri: Uri): String {
        if ("file" == uri.scheme) return uri.path ?: uri.toString()
        val context = ServiceLocator.context()
        val file = File(context.cacheDir, "video_" + System.currentTimeMillis() + ".mp4")
        context.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
            ?: throw IllegalArgumentException("Cannot read $uri")
        return file.absolutePath
    }
}
