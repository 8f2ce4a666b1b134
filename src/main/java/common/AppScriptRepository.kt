/*
 * Sends the app-script requests over OkHttp and turns each reply into a NetworkResult. Every
 * request is built by request, which adds a bearer Authorization header when an event is
 * initialized and its key is non-empty. Each request is then run by call on the IO dispatcher. A
 * successful body is parsed by the shared Jackson mapper into plain JSON values, which the list
 * call converts to AppScriptInfo objects.
 */
package common

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import o.EventRepository
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The app-script calls on the node of the active event: the lists of scripts to run on load and on
 * show, and the script posts (JSON params, or multipart: the params part and files), each with the
 * event's session key.
 */
open class AppScriptRepository(
    private val events: EventRepository,
    private val client: OkHttpClient = OkHttpClient()
) {
    private val mapper = ObjectMapperFactory.getMapper()

    val prireRoEvent: PrireRoEvent?
        get() = if (events.isEventInitialized) events.event else null

    /**
     * An error result gives an empty list.
     */
    suspend fun getAppEventAppScripts(url: String): List<AppScriptInfo> {
        val result = call(request(url).get().build())
        return if (result is NetworkResult.Success) {
            mapper.convertValue(result.data, object : TypeReference<List<AppScriptInfo>>() {})
        } else {
            emptyList()
        }
    }

    /**
     * The params object is serialised to a JSON string by the same mapper and sent as
     * application/json.
     */
    suspend fun postAppScript(url: String, params: Any): NetworkResult<Any?> =
        call(request(url).post(mapper.writeValueAsString(params).toRequestBody(JSON)).build())

    suspend fun postAppScriptMultipart(url: String, part: MultipartBody.Part, parts: List<MultipartBody.Part>): NetworkResult<Any?> {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM).addPart(part)
        parts.forEach { body.addPart(it) }
        return call(request(url).post(body.build()).build())
    }

    private fun request(url: String): Request.Builder {
        val builder = Request.Builder().url(url)
        prireRoEvent?.authKey?.takeIf { it.isNotEmpty() }?.let { builder.header("Authorization", "Bearer $it") }
        return builder
    }

    private suspend fun call(request: Request): NetworkResult<Any?> = withContext(Dispatchers.IO) {
        try {
            // use closes the response once its body text has been read.
            client.newCall(request).execute().use { response ->
                val text = response.body?.string().orEmpty()
                if (response.isSuccessful) {
                    // An empty successful body becomes null data instead of being parsed, so a 204
                    // gives Success(null).
                    NetworkResult.Success(if (text.isEmpty()) null else mapper.readValue(text, Any::class.java))
                } else {
                    // A non-2xx status keeps its code, and its body text goes into the message, as
                    // in "HTTP 404: not found".
                    NetworkResult.Error(IOException("HTTP ${response.code}: $text"), response.code)
                }
            }
        } catch (e: IOException) {
            // Only IOExceptions are caught here, and no status code is passed.
            NetworkResult.Error(e)
        }
    }

    companion object {
        val JSON = "application/json; charset=utf-8".toMediaType()
    }
}
