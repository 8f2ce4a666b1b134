/*
 * Runs app scripts through a local executor or a network call, turns their results into typed
 * flows, builds multipart request bodies, dispatches response events and runs scripts bound to app
 * events. executeAppScriptFlow is the core: every executeAppScript overload launches it in the
 * shared scope and collects it, and values are converted by Jackson on the injected dispatcher.
 * The two multipart builders rewrite a mutable copy of the params and attach file parts, then
 * serialize the params through convertParamsToPart. handleEvents feeds openDocument events back
 * into executeAppScript. The onLoad and onShow methods resolve a URL from the repository's
 * prireRoEvent and launch every script the repository lists for it.
 */
package com.prirero.android.appscripts

import android.net.Uri
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.ViewConfiguration
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonTypeRef
import com.prirero.android.models.AppScriptInfo
import common.AppEvents
import app.LogRegistry
import common.AppScriptRepository
import common.AppScriptsDefaults
import o.ClassLookup as ClassLoaderHelper
import common.EspressoIdlingResource
import common.FileContentReader
import o.ServiceLocator
import java.io.File
import java.net.URLConnection
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.MultipartBody.Part.Companion.createFormData
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Class creating appscripts flows, executing appscripts according to the following logic:
 *
 * if appscript is declared and implemented locally, execute it locally by passing it to
 * the [localAppScriptsExecutor] otherwise build a flow and execute the remote call to backend
 *
 */
class AppScriptsExecutor(
    val repository: AppScriptRepository = AppScriptsDefaults.defaultRepository(),
    val espressoIdlingResource: EspressoIdlingResource = AppScriptsDefaults.defaultEspressoIdlingResource(),
    val scope: CoroutineScope = AppScriptsDefaults.defaultScope,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    val localAppScriptsExecutor: LocalAppScriptsExecutor,
) {

    @JvmOverloads
    fun executeAppScript(
        jsSourceName: String,
        params: Map<String, Any?> = emptyMap(),
        successCallback: (() -> Unit)? = null,
        errorCallback: ((Throwable) -> Unit)? = null
    ) {
        scope.launch {
            // The name goes through fixOpenDocumentPath first, so openDocument runs as
            // actions/open-document; the flow's values are discarded.
            executeAppScriptFlow<Any>(
                AppScriptInfo(fixOpenDocumentPath(jsSourceName), params as Map<String, Any>),
                successCallback,
                errorCallback
            ).collect()
        }
    }

    @JvmOverloads
    fun executeAppScript(
        appScriptInfo: AppScriptInfo,
        successCallback: (() -> Unit)? = null,
        errorCallback: ((Throwable) -> Unit)? = null
    ) {
        scope.launch {
            executeAppScriptFlow<Any>(appScriptInfo, successCallback, errorCallback).collect()
        }
    }

    /** Runs the script and hands each value it answers to callback (the meeting screen's create and delete). */
    fun executeAppScript(appScriptInfo: AppScriptInfo, callback: (Any?) -> Unit) {
        // No error callback is passed, so a failing script is only logged and callback is not
        // called.
        scope.launch {
            executeAppScriptFlow<Any>(appScriptInfo).collect { callback(it) }
        }
    }

    /**
     * Being public and inline, this body is expanded in callers and can only reach public members,
     * which is why the constructor properties are public; reified T lets Jackson build a type
     * reference for the conversion.
     */
    inline fun <reified T> executeAppScriptFlow(
        appScriptInfo: AppScriptInfo,
        noinline successCallback: (() -> Unit)? = null,
        noinline errorCallback: ((Throwable) -> Unit)? = null
    ): Flow<T> {
        val typeReference = jacksonTypeRef<T>()
        // A non-null local result is emitted as the only value; otherwise the network call runs
        // lazily, once the flow is collected.
        val source: Flow<Any?> = localAppScriptsExecutor.executeAppScriptFlowLocally(appScriptInfo)
            ?.let { flowOf(it) }
            ?: flow { emit(networkAppScriptsExecutor(appScriptInfo)) }
        // Order matters: catch sits right after the source, so it handles failures of the local or
        // network call but not of the Jackson conversion further down. On failure nothing is
        // emitted and the success callback is not called. The error is logged only when no
        // errorCallback is given. The success callback fires for every value, even null ones that
        // mapNotNull then drops.
        return source
            .catch { errorCallback?.invoke(it) ?: LogRegistry.e(it, "AppScriptsExecutor - executeAppScriptFlow") }
            .onEach { successCallback?.invoke() }
            .mapNotNull { it }
            .map { jacksonObjectMapper().convertValue(it, typeReference) }
            .onEach {
                LogRegistry.d("appScript emitting -> $it")
                // Counted once per converted value.
                espressoIdlingResource.increment()
            }
            // get off the Dispatchers.Main thread
            .flowOn(dispatcher)
    }

    /**
     * Requires a _media_meta map, and a missing one throws. The first part is the serialized
     * params; the list holds the file parts and is empty when _media_meta has no data path.
     */
    suspend fun postFeedImageOrVideoMultipart(appScriptParams: Map<String, Any?>): Pair<MultipartBody.Part, List<MultipartBody.Part>> {
        val params: MutableMap<String, Any?> = appScriptParams.toMutableMap()
        @Suppress("UNCHECKED_CAST")
        val mediaMetaParams = appScriptParams["_media_meta"]!! as MutableMap<String, Any?>
        val fileList: MutableList<MultipartBody.Part> = ArrayList()
        var mediaType = ""
        val hasImage = mediaMetaParams.containsKey("data")

        if (hasImage) {
            val imagePath = mediaMetaParams["data"]!! as String
            val imageFile = File(imagePath)

            // The type is guessed from the path's extension, e.g. a path ending in .jpg gives
            // image/jpeg and takes the plain media branch; an unknown extension falls back to
            // application/octet-stream.
            mediaType = URLConnection.getFileNameMap().getContentTypeFor(imagePath)
                ?: "application/octet-stream"
            if (mediaType.startsWith("video")) {
                // The thumbnail meta moves into the top-level params. The copy of params is
                // shallow, so _media_meta is the caller's own map and the removal shows there too.
                params["_thumbnail_meta"] = mediaMetaParams["thumbnail"]!! as Map<*, *>
                mediaMetaParams.remove("thumbnail")

                val requestFile: RequestBody = imageFile.asRequestBody(mediaType.toMediaType())
                fileList.add(createFormData("media", imageFile.name, requestFile))

                // A video requires a thumbnail map with a data path; otherwise the casts or !!
                // throw.
                val thumbnailPath =
                    (params["_thumbnail_meta"] as Map<*, *>)["data"] as String?
                val file = File(thumbnailPath!!)
                // The thumbnail is always sent as image/jpeg, whatever its file type.
                val reqThumb: RequestBody =
                    file.asRequestBody("image/jpeg".toMediaType())
                fileList.add(createFormData("thumbnail", file.name, reqThumb))
            } else {
                val requestFile: RequestBody = imageFile.asRequestBody(mediaType.toMediaType())
                fileList.add(createFormData("media", imageFile.name, requestFile))
            }
        }

        val paramsBody = convertParamsToPart(params)
        return Pair(paramsBody, fileList)
    }

    /**
     * Requires note and its rich_text_body; if either is absent, the !! below throws.
     */
    suspend fun postNoteImagesMultipart(appScriptParams: Map<String, Any?>): Pair<MultipartBody.Part, List<MultipartBody.Part>> {
        val params = appScriptParams.toMutableMap()
        @Suppress("UNCHECKED_CAST")
        val noteMeta = params["note"] as MutableMap<String, Any?>?
        @Suppress("UNCHECKED_CAST")
        var richTextBody = noteMeta?.get("rich_text_body") as List<MutableMap<String, Any?>>?
        richTextBody = richTextBody?.filter { it["type"] == "image" }
        val fileList: MutableList<MultipartBody.Part> = ArrayList()
        var mediaType: String? = ""
        richTextBody!!.forEach { body ->
            @Suppress("UNCHECKED_CAST")
            val imageData = body["image_data"] as Map<String, Any?>?
            if (imageData != null) {
                // e.g. timestamp 1700 gives the key media-1700, written into the entry and used as
                // the part name, which links the two.
                val imageDataKey = "media-" + body["timestamp"]
                body["media_key"] = imageDataKey

                body["content_type"] = imageData["content_type"]!! as String
                val context = ServiceLocator.context()
                // The data Uri is resolved to a file path through FileContentReader with the app
                // context.
                val imagePath = FileContentReader.read(context, Uri.parse(imageData["data"] as String?))
                val imageFile = File(imagePath)
                mediaType = imageData["content_type"] as String?
                val requestFile: RequestBody = imageFile.asRequestBody(mediaType?.toMediaType())
                // The raw image data is dropped from the params, since the file now travels as its
                // own part.
                body.remove("image_data")
                fileList.add(createFormData(imageDataKey, imageFile.name, requestFile))
            } else {
                val url = body["url"]!! as String
                // e.g. url /abc/def yields id abc; a url with no non-empty segment throws
                // IndexOutOfBoundsException.
                val idArray =
                    url.split("/").filter { it.isNotEmpty() }
                body["id"] = idArray[0]
            }
        }


        val paramsBody = convertParamsToPart(params)

        return Pair(paramsBody, fileList)
    }

    /**
     * Only this serialization switches to dispatcher; the file lookups in the builders above run
     * in the caller's context.
     */
    suspend fun convertParamsToPart(appScriptParams: Map<String, Any?>): MultipartBody.Part =
        withContext(dispatcher) {
            convertParamsToPartBody(appScriptParams)
        }

    /**
     * Records response events in order, except that openDocument events run a script instead and
     * several steps events may be merged into one. Any exception, such as events not being a list
     * of maps, is logged and stops handling, and events recorded before it stay recorded.
     */
    fun handleEvents(
        responseJSON: Map<String, Any?>
    ) {
        var stepsBundled = false
        try {
            val events = responseJSON["events"]
            if (events != null) {
                @Suppress("UNCHECKED_CAST")
                val items = events as List<HashMap<String, Any?>>

                val filteredSteps = items.filter {
                    val key = (it["method"] as? String) ?: ""
                    (key == "steps")
                }

                // several "steps" events are recorded as a single bundled event
                stepsBundled = filteredSteps
                    .takeIf { it.size > 1 }
                    ?.run {
                        // Bundling needs more than one steps event and, among them, more than one
                        // with non-empty params. E.g. three steps events of which two have params
                        // give one record with a two-item list, and all three are skipped below,
                        // the empty one too. With only one non-empty, stepsBundled stays false and
                        // each is recorded alone.
                        val stepsParams = map {
                            @Suppress("UNCHECKED_CAST")
                            (it["params"] as? Map<String, Any?>) ?: mapOf()
                        }.filter { it.isNotEmpty() }

                        stepsParams
                            .takeIf { it.size > 1 }
                            ?.run {
                                LogRegistry.d(this.toString())
                                AppEvents.record(
                                    mapOf(
                                        "method" to "steps",
                                        "params" to mapOf(
                                            "list" to this
                                        )
                                    )
                                )
                                true
                            }
                            ?: false
                    }
                    ?: false

                items.forEach { event ->
                    val method = (event["method"] as? String) ?: ""

                    if (method == "openDocument") {
                        @Suppress("UNCHECKED_CAST")
                        val params: Map<String, Any?> =
                            (event["params"] as? Map<String, Any?>) ?: mapOf()
                        // fixOpenDocumentPath maps the name to actions/open-document; the script
                        // is launched, not awaited, and the event itself is not recorded.
                        executeAppScript(method, params)
                    } else if (method == "steps") {
                        if (!stepsBundled) {
                            AppEvents.record(event)
                        }
                    } else {
                        AppEvents.record(event)
                    }
                }
            }
        } catch (e: Exception) {
            LogRegistry.e(e, "AppscriptsExecutor - handleDataEvents")
        }
    }

    /**
     * Executes appscripts registered for the onLoad event in the app
     */
    fun executeOnLoadAppScripts() {
        // Does nothing when the repository has no prireRoEvent.
        repository.prireRoEvent?.let { event ->
            val nodeUrl = event.nodeUrl
            val eid = event.eid
            // The URL comes from a static method called by reflection, given nodeUrl and eid, on a
            // class resolved through ClassLoaderHelper from computed arguments.
            val url = try {
                (ClassLoaderHelper.resolveClass(
                    ((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 50109).toChar(),
                    TextUtils.lastIndexOf("", '0', 0, 0) + 1,
                    31 - Process.getGidForName("")
                ) as Class<*>)
                    .getMethod("AudioAttributesImplApi26Parcelizer", String::class.java, String::class.java)
                    .invoke(null, nodeUrl, eid) as String
            } catch (e: Throwable) {
                // Reflection wraps a thrown exception, so its cause is rethrown when present; it
                // leaves this method uncaught.
                throw e.cause ?: e
            }
            executeAppEventAppScripts(url)
        }
    }

    /**
     * Executes appscripts registered for the onShow event in the app
     */
    fun executeOnShowAppScripts() {
        repository.prireRoEvent?.let { event ->
            val nodeUrl = event.nodeUrl
            val eid = event.eid
            // Same resolution as executeOnLoadAppScripts, with a different method name and
            // computed arguments.
            val url = try {
                (ClassLoaderHelper.resolveClass(
                    (SystemClock.uptimeMillis().compareTo(0L) + 50108).toChar(),
                    ViewConfiguration.getLongPressTimeout() shr 16,
                    TextUtils.lastIndexOf("", '0', 0) + 33
                ) as Class<*>)
                    .getMethod("AudioAttributesImplBaseParcelizer", String::class.java, String::class.java)
                    .invoke(null, nodeUrl, eid) as String
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            executeAppEventAppScripts(url)
        }
    }

    private fun executeAppEventAppScripts(url: String) {
        // Each script gets its own launched coroutine via executeAppScript, so they run
        // concurrently and this coroutine does not wait for them.
        scope.launch {
            repository.getAppEventAppScripts(url).forEach {
                executeAppScript(it)
            }
        }
    }

    /**
     * Only the exact name openDocument is remapped; any other path is returned as is.
     */
    fun fixOpenDocumentPath(path: String) =
        if (path == "openDocument") "actions/open-document" else path
}
