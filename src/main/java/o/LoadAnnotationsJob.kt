/*
 * Suspendable job that fetches a document's annotations and hands them to the view model. It
 * builds a request string by calling a static method on a class resolved at runtime, passing the
 * API client event's nodeUrl and eid and the view model's document id. The string goes to
 * makeCall, and on NetworkResult.Success the PdfAnnotationDocument is cached and then rendered for
 * the host.
 */
package o

import android.text.TextUtils
import android.view.KeyEvent
import android.widget.ExpandableListView

import com.prirero.android.models.pdf.PdfAnnotationDocument
import com.prirero.android.models.result.NetworkResult

class LoadAnnotationsJob(private val task: PdfAnnotationsViewModel,
                         private val host: AnnotationHost) {

    suspend operator fun invoke() {
        val token = ServiceLocator.getApiClient().event
        val baseUrl = token.nodeUrl
        val endpoint = token.eid
        val documentId = PdfAnnotationsViewModel.getDocument(task).docId
        // resolved reflectively at runtime
        val call = try {
            (ClassResolver.resolve((ExpandableListView.getPackedPositionGroup(0L) + 50109).toChar(),
                    TextUtils.indexOf("", "", 0, 0), 32 - KeyEvent.getDeadChar(0, 0)) as Class<*>)
                    .getMethod("RemoteActionCompatParcelizer", String::class.java, String::class.java,
                            String::class.java)
                    .invoke(null, baseUrl, endpoint, documentId) as String
        } catch (e: Throwable) {
            // Reflection wraps exceptions thrown by the invoked method, so the underlying cause is
            // rethrown when there is one; otherwise the reflective failure itself is rethrown.
            throw e.cause ?: e
        }
        val result = ServiceLocator.getApiClient().makeCall(call)
        // Any result other than Success is ignored, so a failed fetch leaves the cache and the
        // rendered annotations unchanged.
        when (result) {
            is NetworkResult.Success<PdfAnnotationDocument> -> {
                PdfAnnotationsViewModel.cacheAnnotations(task, host,
                        result.data)
                PdfAnnotationsViewModel.renderAnnotations(task, host, result.data)
            }
        }
    }
}
