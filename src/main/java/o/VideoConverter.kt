/*
 * Passes the halved dimensions, the source Uri and the current path to the transcoder, then
 * returns the transcoder's output file.
 */
package o

import android.content.Context
import android.net.Uri
import java.io.File
import java.net.URISyntaxException

/**
 * Converts a video, halving the given width and height.
 */
object VideoConverter {

    @JvmStatic
    fun convert(context: Context, videoUri: Uri, currentPath: String, outputFilePath: String, width: Int, height: Int): File? {
        var resultFile: File?
        try {
            // Integer division truncates, so 1281 becomes 640.
            val scaledWidth = width / 2
            val scaledHeight = height / 2
            val videoTranscoder = VideoTranscoder.instance()
            val completed = videoTranscoder.convert(context, videoUri, null, File(currentPath), outputFilePath, scaledWidth, scaledHeight, 0)
            // Either outcome is only logged, and the output file is returned in both cases.
            if (completed) ErrorReporter.log("Video Conversion Complete")
            else ErrorReporter.log("Video conversion in progress")

            resultFile = VideoTranscoder.outputFile
        } catch (e: URISyntaxException) {
            ErrorReporter.report(e)
            resultFile = null
        }

        return resultFile
    }
}
