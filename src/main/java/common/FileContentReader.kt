package common

import android.content.Context
import android.net.Uri
import java.io.File

/**
 * The local file of a picked image: a file URI names it; a content URI is copied into the cache
 * directory first.
 */
object FileContentReader {

    @JvmStatic
    fun read(context: Context, uri: Uri): String {
        if (uri.scheme == null || uri.scheme == "file") {
            return uri.path!!
        }
        val file = File(context.cacheDir, uri.lastPathSegment!!.substringAfterLast('/'))
        context.contentResolver.openInputStream(uri)!!.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        return file.path
    }
}
