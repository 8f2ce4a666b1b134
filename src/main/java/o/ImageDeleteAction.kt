/*
 * Deletes MediaStore thumbnail rows for one image: the string l9.a gives for the Uri is
 * canonicalized, matched against the DATA column to find the image's _ID, and that id selects the
 * thumbnails to delete.
 */
package o

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import com.pspdfkit.internal.l9
import java.io.File
import java.io.IOException

class ImageDeleteAction(
    private val context: Context,
    private val uri: Uri
) : Action2 {

    @Throws(IOException::class)
    override fun run() {
        // A null result from l9.a ends run with nothing deleted.
        l9.a(context, uri)?.let { path ->
            val absoluteFile = File(path).canonicalPath
            val cursor = context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Images.Media._ID),
                "${MediaStore.Images.Media.DATA}=?",
                arrayOf(absoluteFile),
                null
            )

            cursor?.use {
                // Only the first matching row is used, and no match means no deletion; the image
                // row itself is never deleted here.
                if (it.moveToFirst()) {
                    val id = it.getInt(0)

                    context.contentResolver.delete(
                        MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                        "${MediaStore.Images.Thumbnails.IMAGE_ID} = ?",
                        arrayOf(id.toString())
                    )
                }
            }
        }
    }
}
