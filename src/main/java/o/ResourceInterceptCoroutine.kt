/*
 * Fetches the resource behind an intercepted WebView request and turns the outcome into a
 * WebResourceResponse or null. intercept awaits fetchNetworkResult, which picks a request by HTTP
 * method through the client from AppWebView.getNetworkClient or, for an upload-photo POST, builds
 * its own multipart call. A successful body is read once into bytes, and JSON object bodies are
 * also passed to the app scripts executor as events. Failed results go to ErrorReporter, and the
 * caller receives null.
 */
package o

import android.annotation.SuppressLint
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import o.PooledWebView as AppWebView
import com.prirero.android.PrireRoActivity
import util.MediaUriResolver

/**
 * Every served response is labelled with mimeType, whatever content type the server sent. config
 * supplies headers and body, and a null config makes POST and PUT return no result.
 */
internal class ResourceInterceptCoroutine(
    private val mimeType: String,
    private val pageUrl: String,
    private val url: String,
    private val request: WebResourceRequest,
    @SuppressLint("StaticFieldLeak") private val scope: AppWebView,
    private val config: AppWebView.RequestConfig?,
    @SuppressLint("StaticFieldLeak") private val receiver: AppWebView.InterceptingClient,
) {

    suspend fun CoroutineScope.intercept(): WebResourceResponse? {
        // The fetch runs in a child coroutine of this scope and is awaited at once, so the
        // branches below always see a finished result.
        return when (val response = async { fetchNetworkResult() }.await()) {
            is NetworkResult.Success -> {
                val responseBody: ResponseBody = response.data
                // The body can be read only once, so it is kept as bytes and reused for event
                // handling and for the served response; use closes the stream.
                val responseBytes = responseBody.byteStream().use { it.readBytes() }
                val responseText = responseBytes.decodeToString()

                // Branches on the subtype of the server's content type: for example,
                // application/json; charset=utf-8 gives json, while image/png gives png and is not
                // served.
                when (responseBody.contentType()?.subtype) {
                    "json" -> {
                        // Text that is not valid JSON throws here, before any
                        // response is built; only a JSON object is handled as events.
                        val eventObject =
                            ObjectMapperFactory.getObjectMapper().readValue(responseText, Any::class.java)
                        if (eventObject is Map<*, *>) {
                            ServiceLocator.appScriptsExecutor().handleEvents(eventObject as Map<String, Any?>)
                        }
                        // The JSON text is served with a fixed UTF-8 encoding, matching the UTF-8
                        // decode above.
                        WebResourceResponse(
                            mimeType,
                            "UTF-8",
                            responseText.byteInputStream(),
                        )
                    }

                    "gif", "jpeg", "png", "svg" -> null

                    // Responses without a content type are not served
                    null -> null

                    else -> WebResourceResponse(
                        mimeType,
                        "UTF-8",
                        responseBytes.inputStream(),
                    )
                }
            }

            // Null comes from a POST or PUT without a config and is passed on as no response.
            null -> null

            else -> {
                // Any result that is neither Success nor null is treated as an Error, and its HTTP
                // code and both URLs go into the report.
                response as NetworkResult.Error
                val httpCode = response.httpCode
                ErrorReporter.report(
                    response.exception,
                    "Unable to process url: \n $pageUrl \n $url,\n error code: $httpCode",
                )
                null
            }
        }
    }

    private suspend fun fetchNetworkResult(): NetworkResult<ResponseBody>? {
        // request.method is matched exactly, so a lowercase get falls through to the final branch.
        return when (request.method) {
            "GET" -> {
                val key = AppWebView.getNetworkClient(scope)
                withContext(key.dispatcher) {
                    key.getRequest(url = url, headers = config?.headers ?: emptyMap())
                }
            }

            "POST" -> {
                val configNotNull = config ?: return null
                // Uploads the first file URI selected in the activity hosting the receiver's view.
                // The URI is resolved to a file path and sent as a photo form part labelled
                // image/jpeg.
                if (request.url.lastPathSegment == "upload-photo") {
                    val fileUri =
                        (ActivityFinder.findActivity(receiver.view) as? PrireRoActivity)?.selectedFileUris?.get(
                            0,
                        )

                    val imagePath =
                        MediaUriResolver.resolve(
                            ServiceLocator.context(),
                            fileUri!!,
                        )
                    val imageFile = File(imagePath)

                    val requestBody = MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart(
                            "photo",
                            imageFile.name,
                            imageFile.asRequestBody("image/jpeg".toMediaType()),
                        )
                        .build()

                    val requestOkHttp = Request.Builder()
                        .url(url)
                        .post(requestBody)
                        .build()

                    // This call uses the OkHttp client from ServiceLocator directly, not the
                    // network client and dispatcher that the other branches use.
                    val response = ServiceLocator.okHttpClient()
                        .newCall(requestOkHttp)
                        .execute()

                    // On success the body is returned unread, so intercept can consume and close
                    // it. On failure the response is closed here, and its HTTP code is kept in the
                    // error.
                    return if (response.isSuccessful) {
                        NetworkResult.Success(
                            response.body!!,
                        )
                    } else {
                        response.close()
                        NetworkResult.Error(
                            IOException("Error while trying to upload the profile image"),
                            response.code,
                        )
                    }
                } else {
                    val key = AppWebView.getNetworkClient(scope)
                    withContext(key.dispatcher) {
                        key.postRequest(
                            url = url,
                            formBody = configNotNull.body,
                            headers = configNotNull.headers,
                        )
                    }
                }
            }

            "PUT" -> {
                // When the URL contains the eid of the current event, the event observer is
                // notified before the config check. It fires even when the PUT is then skipped
                // because config is null.
                if (
                    AppWebView.getEventHolder(receiver.view)
                        .event != null &&
                    url.contains(AppWebView.getEventHolder(receiver.view).event!!.eid!!)
                ) {
                    AppWebView.getEventObserver(receiver.view).onEventUpdated()
                }

                val configNotNull = config ?: return null

                val key = AppWebView.getNetworkClient(scope)
                withContext(key.dispatcher) {
                    key.putRequest(
                        url = url,
                        formBody = configNotNull.body,
                        headers = configNotNull.headers,
                    )
                }
            }

            // Any other or missing method is sent as a GET request
            else -> {
                val key = AppWebView.getNetworkClient(scope)
                withContext(key.dispatcher) {
                    key.getRequest(url = url, headers = config?.headers ?: emptyMap())
                }
            }
        }
    }
}
