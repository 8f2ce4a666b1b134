/*
 * Sends body through service.postMapResult on the IO dispatcher and maps the reply to a
 * NetworkResult, so exceptions come back as Error values instead of propagating.
 */
package app

import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import o.EventRepository

suspend fun  EventRepository.postMapResult(url: String, body: Map<*,*>): NetworkResult<*> = withContext(Dispatchers.IO) {
    try {
        val response = service.postMapResult(url, body as Map<String, Any?>)
        if (response.isSuccessful) NetworkResult.Success(response.body()!!)
        else NetworkResult.Error(
            exception = IOException(response.errorBody()?.string()),
            httpCode = response.raw().code,
        )
    } catch (e: Exception) {
        // Thrown exceptions, including a null body on a successful reply, are wrapped here without
        // passing an HTTP code.
        NetworkResult.Error(e)
    }
}
