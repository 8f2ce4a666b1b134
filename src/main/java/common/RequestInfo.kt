package common

import o.ServiceLocator
import okhttp3.Headers
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/** An app function's HTTP request: the URL, its headers, and the body's type (JSON). */
class RequestInfo(@JvmField val url: String, headers: Map<String, String>?) {
    @JvmField
    val headers: Headers = (headers ?: emptyMap()).toHeaders()

    @JvmField
    val mediaType: MediaType = "application/json; charset=utf-8".toMediaType()

    /** POSTs the body and answers the response. */
    fun post(body: ByteArray): Response =
        ServiceLocator.okHttpClient.newCall(
            Request.Builder().url(url).headers(headers).post(body.toRequestBody(mediaType)).build()
        ).execute()
}
