/*
 * Loads a local file for the image loader. The file's path string goes through a helper and is
 * wrapped as the source. The MIME type is looked up in MimeTypeMap from the extension, and the
 * result is marked as coming from disk.
 */
package o

import android.webkit.MimeTypeMap

import coil.decode.DataSource

import java.io.File

/** A [Fetcher] that fetches [File]s. */
class FileFetcher(
    private val file: File,
) : Fetcher {

    override suspend fun fetch(): FetchResult {
        val path = `TelemetryDebugEvent$Application$Companion`.RemoteActionCompatParcelizer(file.toString(), false)
        return SourceResult(
            source = `FragmentManager$5`(path, onConsoleMessage.RemoteActionCompatParcelizer, null, null, null),
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension),
            dataSource = DataSource.DISK,
        )
    }

    class Factory : Fetcher.Factory<File> {

        /**
         * Builds a new fetcher for each file; options are ignored.
         */
        override fun create(data: File, options: Options): Fetcher {
            return FileFetcher(data)
        }
    }
}
