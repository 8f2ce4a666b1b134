/*
 * Resolves a PDF document's URL, rebuilding it for the current event when it is relative or sits
 * on the event node outside the API. It then works on a background dispatcher: it picks a
 * destination, which is the local file for file URLs and a named file in the cache directory
 * otherwise, and either reuses that file or downloads into it. The file, or null, is posted to
 * pdfFile. Resolution runs in init before the coroutine starts, so its failures throw from the
 * constructor rather than reaching ExceptionLogger. Factory supplies the document.
 */
package o

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Environment
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.google.common.io.Files
import com.prirero.android.models.enums.UriScheme
import com.prirero.android.pdf.loading.PDFDocument
import java.io.File
import java.io.InputStream
import java.net.URI
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Request
import okio.buffer
import okio.sink
import okio.source

/**
 * ViewModel that resolves the URL of a [PDFDocument], stores the document in a cache [File]
 * (or reuses an existing one) and publishes the result through [pdfFile].
 */
internal class PdfDownloader(
    private val document: PDFDocument,
    private val eventHolder: EventRepository = ServiceLocator.eventHolder(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {

    companion object {
        /** Cache-file name built from [name] and [postFix]; whitespace, dots, slashes and dashes become underscores. */
        fun fileName(name: String?, postFix: String?): String =
            if (name.isNullOrEmpty()) {
                "pdf_file.pdf"
            } else {
                // Dash punctuation counts too. Example: name "Q3 report.v2" with postFix "-en"
                // gives "Q3_report_v2-en.pdf"; postFix is appended unchanged, so its dash stays.
                val regex = Regex("[\\s./\\\\\\p{Pd}]")
                name.replace(regex, "_") + (postFix ?: "") + ".pdf"
            }

        /**
         * Returns null when the call throws, the response is not successful or it has no body. The
         * caller treats null as a failed download.
         */
        private fun streamFor(url: String): InputStream? =
            try {
                val request = Request.Builder().url(url).build()
                // The call runs synchronously, so this blocks the calling thread, which is the
                // download coroutine's dispatcher.
                val response = ServiceLocator.httpClient().newCall(request).execute()
                if (response.isSuccessful && response.body != null) {
                    response.body?.byteStream()
                } else {
                    // On success the caller takes the body stream and closes it, so the response
                    // is closed here only on the failure path.
                    response.close()
                    null
                }
            } catch (e: Exception) {
                // Invalid URLs and network errors end here as logged nulls and never reach the
                // coroutine's exception handler.
                ErrorLogger.log(e)
                null
            }
    }

    /** Resolved cache [File], or null after a download failure. */
    val pdfFile = MutableLiveData<File>()

    init {
        // Relative URLs, and absolute ones on the event node outside the API, are rebuilt for the current event
        val resolvedUrl = when {
            eventHolder.isEventInitialized &&
                (document.url.contains(eventHolder.event.nodeUrl!!) ||
                    !(document.url.contains("https://") || document.url.contains("http://"))) &&
                (!document.url.contains("/api/") ||
                    !(document.url.contains("https://") || document.url.contains("http://"))) -> {
                val event = eventHolder.event
                // Only the first and last segments are passed on; for "docs/sub/a.pdf" these are
                // "docs" and "a.pdf".
                val parts = document.url.split("/")
                // The rebuilt URL comes from a static method found by reflection and called with
                // the node URL, the event id and those two segments.
                try {
                    (ClassResolver.resolve(
                        (50109 - TextUtils.getTrimmedLength("")).toChar(),
                        Drawable.resolveOpacity(0, 0),
                        TextUtils.indexOf("", "", 0, 0) + 32,
                    ) as Class<*>)
                        .getMethod(
                            "AudioAttributesCompatParcelizer",
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                        )
                        .invoke(null, event.nodeUrl, event.eid, parts.firstOrNull() ?: "", parts.lastOrNull() ?: "") as String
                } catch (e: Throwable) {
                    // Reflection wraps exceptions thrown by the invoked method, so the underlying
                    // cause is rethrown when there is one.
                    throw e.cause ?: e
                }
            }
            else -> document.url
        }

        // Uncaught failures go to ExceptionLogger and leave pdfFile without a new value.
        viewModelScope.launch(ExceptionLogger() + dispatcher) {
            val context = ServiceLocator.context()
            // External cache is chosen only while external storage is mounted.
            val cacheDirectory: File? =
                if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                    context.externalCacheDir
                } else {
                    context.cacheDir
                }

            // Schemes not listed give a null destination and end the coroutine without posting
            // anything.
            val destination = when (UriScheme.fromUriString(resolvedUrl)) {
                UriScheme.FILE -> File(URI(resolvedUrl))
                UriScheme.HTTP, UriScheme.HTTPS, UriScheme.UNDEFINED ->
                    File(cacheDirectory, fileName(document.name, document.postfix))
                else -> null
            } ?: return@launch

            val resultFile: File? = when {
                // An existing file is reused only when the document is cacheable. Otherwise it is downloaded
                // again into the same path.
                destination.exists() && document.cacheable -> {
                    // Touching updates the modification time of the reused file.
                    Files.touch(destination)
                    destination
                }
                else -> {
                    val stream = streamFor(resolvedUrl)
                    if (stream != null) {
                        try {
                            // Both the input stream and the file sink are closed even when writing
                            // fails.
                            stream.use { input ->
                                destination.sink(false).buffer().use { output ->
                                    output.writeAll(input.source())
                                    output.flush()
                                }
                            }
                        } catch (e: Exception) {
                            // The partial file is deleted so a later cacheable request cannot
                            // reuse it. The exception then reaches ExceptionLogger.
                            destination.delete()
                            throw e
                        }
                        Files.touch(destination)
                        destination
                    } else {
                        null
                    }
                }
            }

            // postValue is used because this runs off the main thread. Null means streamFor found
            // no usable response.
            pdfFile.postValue(resultFile)
        }
    }

    /** Logs exceptions thrown by the download coroutine. */
    private class ExceptionLogger :
        AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // This handler only logs. It does not post to pdfFile, so observers get no value after
            // such a failure.
            ErrorLogger.log(exception)
        }
    }

    /**
     * modelClass is ignored, so create always returns a PdfDownloader cast to T, with default
     * repository and dispatcher.
     */
    class Factory(private val pdfDocument: PDFDocument) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            PdfDownloader(pdfDocument) as T
    }
}
