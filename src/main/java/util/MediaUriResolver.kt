package util

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import o.ServiceLocator

/** What a picked media Uri is: its MIME type and its file path. */
object MediaUriResolver {

    @JvmStatic
    fun mimeType(uri: Uri): String? = ServiceLocator.context().contentResolver.getType(uri)

    /** The file path of a file Uri or of a media-store Uri; otherwise the Uri itself. */
    @JvmStatic
    fun resolve(context: Context, uri: Uri): String {
        if ("file" == uri.scheme) return uri.path ?: uri.toString()
        context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
            val column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
            if (column >= 0 && cursor.moveToFirst()) {
                cursor.getString(column)?.let { return it }
            }
        }
        return uri.toString()
    }
}
