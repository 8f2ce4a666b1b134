/*
 * Sends body through service.putMapResult on the IO dispatcher and returns a NetworkResult:
 * Success with the body on a 2xx reply, Error otherwise.
 */
package app

import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import o.EventRepository

suspend fun  EventRepository.putMapResult(url: String, body: Map<*,*>): NetworkResult<*> = withContext(Dispatchers.IO) {
    try {
        val response = service.putMapResult(url, body as Map<String, Any?>)
        if (response.isSuccessful) NetworkResult.Success(response.body()!!)
        else NetworkResult.Error(
            exception = IOException(response.errorBody()?.string()),
            httpCode = response.raw().code,
        )
    } catch (e: Exception) {
        // Thrown exceptions, including a null body on success, become an Error without an HTTP
        // code argument.
        NetworkResult.Error(e)
    }
}
