/*
 * Loads the current meeting nav doc's participants source and publishes the first emitted list
 * under this loader's key. Enum sources convert through a list-of-maps type token. Other types
 * need the repository's current event, and JavaScript sources try local script execution before a
 * remote request. URL sources use their configured method without params, while JavaScript sources
 * always POST rendered params. Unknown source types or methods mark the source consumed and throw
 * IllegalStateException.
 */
package o

import android.graphics.Color
import android.graphics.ImageFormat
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.DataSource
import com.prirero.android.models.ds.getDataFlow
import com.prirero.android.models.ds.postDataFlow
import com.prirero.android.modules.meeting.data.MeetingNavDoc

import java.util.Locale

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach

class ViewUpdateLoader
(private val companion: DefaultViewUpdatePredicate.Companion, private val key:String){

    suspend fun run(){
        // currentNavDoc must be non-null and a MeetingNavDoc; otherwise the !! or the cast throws
        // before any loading starts.
        val currentNavDoc = companion.currentNavDoc!!
        // get the datasource
        val source = (currentNavDoc as MeetingNavDoc).participants.sourceLoader

        // Returning here publishes nothing and leaves the consumed flag as it was.
        source ?: return // no datasource for this navdoc

        // Cleared before loading; the empty, local, error and remote paths below mark the source
        // consumed again.
        source.consumed.set(false)
        source.espressoIdlingResource
        val flow: Flow<Any?>? = when (source.dataSource.sourceType) {
            // Enum sources skip the event check and any network request; toFlow is given the
            // list-of-maps type token.
            DataSource.Type.Enum -> source.toFlow(ListOfMapsTypeReference())

            else -> {
                // isEventInitialized is checked first so currentEvent is read only once it is set;
                // an uninitialized event is treated like a null one.
                val ev = if (source.repository.isEventInitialized) source.repository.currentEvent else null
                if (ev == null) {
                    // Without an event no request can be built, so the source is marked consumed,
                    // and firstOrNull on the empty flow publishes nothing.
                    source.markConsumed()
                    emptyFlow()
                } else {
                    var flowResult: Flow<Any?>? = null
                    // check local js data source execution
                    if (source.dataSource.sourceType == DataSource.Type.JavaScript) {
                        val appScriptInfo = AppScriptInfo(
                            source.getRenderedString(source.dataSource.jsPath),
                            source.getRenderedParams()
                        )
                        // A null local result means the local run produced nothing; flowResult
                        // then stays null and the remote path below runs.
                        val localResult = source.localAppScriptExecutor
                            .executeSourceLoadLocally<Any?>(appScriptInfo)
                        if (localResult != null) { // local execution successful
                            source.markConsumed()
                            flowResult = flowOf(localResult)
                        }
                    }
                    if (flowResult == null) { // execute on remote server
                        val renderedHeaders = source.getRenderedHeaders()
                        val method: String
                        val url: String
                        val params: Map<String, Any?>?
                        when (source.dataSource.sourceType) {
                            // The url comes from the event's nodeUrl and eid plus the rendered
                            // jsPath.
                            DataSource.Type.JavaScript -> {
                                method = "POST"
                                // the url helper class is resolved at runtime and called reflectively
                                url = try {
                                    (ClassLookup.loadClass(
                                        (View.getDefaultSize(0, 0) + 50109).toChar(),
                                        Color.rgb(0, 0, 0) + 16777216,
                                        TextUtils.indexOf("", '0', 0) + 33
                                    ) as Class<*>)
                                        .getMethod("write", String::class.java, String::class.java, String::class.java)
                                        .invoke(
                                            null,
                                            ev.nodeUrl,
                                            ev.eid, source.getRenderedString(source.dataSource.jsPath)
                                        ) as String
                                } catch (e: Throwable) {
                                    // Method.invoke wraps the helper's exceptions in
                                    // InvocationTargetException; rethrowing the cause surfaces the
                                    // original exception, while errors without a cause are
                                    // rethrown unchanged.
                                    throw e.cause ?: e
                                }
                                params = source.getRenderedParams()
                            }
                            DataSource.Type.URL -> {
                                // A missing method becomes "", which matches neither GET nor POST
                                // below, so it throws; otherwise "get" becomes "GET".
                                method = (source.dataSource.method ?: "").uppercase(Locale.getDefault())
                                // the url helper class is resolved at runtime and called reflectively
                                val baseUrl = try {
                                    (ClassLookup.loadClass(
                                        ((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 50109).toChar(),
                                        -1 - ImageFormat.getBitsPerPixel(0),
                                        31 - MotionEvent.axisFromString("")
                                    ) as Class<*>)
                                        .getMethod("RemoteActionCompatParcelizer", String::class.java, String::class.java)
                                        .invoke(null, ev.nodeUrl, ev.eid) as String?
                                } catch (e: Throwable) {
                                    throw e.cause ?: e
                                }
                                // The rendered sourceUrl is appended to the helper's base url for
                                // the event's node and eid.
                                url = baseUrl + source.getRenderedString(source.dataSource.sourceUrl)
                                // If such a source's method is POST, getParams gets an empty map.
                                params = null
                            }
                            else -> {
                                // Marking consumed before throwing keeps the flag from staying
                                // cleared.
                                source.markConsumed()
                                throw IllegalStateException("Unknown ds type for: " +
                                        "${source.docId} - ${source.dataSource.sourceType}")
                            }
                        }
                        // GET sends only url and headers; POST also sends params through
                        // getParams.
                        flowResult = when (method) {
                            "GET" ->
                                source.repository.getDataFlow<Any?>(
                                    url, // url
                                    renderedHeaders,
                                    true
                                )
                            "POST" -> source.repository.postDataFlow<Any?>(
                                url, // url
                                source.repository.getParams(params ?: emptyMap<String, Any>()),
                                renderedHeaders,
                                true
                            )
                            else -> {
                                source.markConsumed()
                                throw IllegalStateException(
                                    "Unknown method type for: ${
                                        source.docId
                                    }"
                                )
                            }
                        }.onEach {
                            // onEach runs as remote values are collected, not when the flow is
                            // built.
                            source.markConsumed()
                        }
                    }
                    flowResult
                }
            }
        }

        // collect from the flow
        (flow?.firstOrNull() as List<*>?)?.let {
            // An empty flow or a null first value publishes nothing; a non-null first value that
            // is not a List makes the cast throw.
            companion.publish(this.key, it)
        }
    }
}
