/*
 * Sends url and params through service.getMapResult on the IO dispatcher and wraps the response in
 * a NetworkResult instead of letting exceptions escape.
 */
package app

import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import o.EventRepository

suspend fun  EventRepository.getMapResult(url: String, params: Map<*,*>): NetworkResult<*> = withContext(Dispatchers.IO) {
    try {
        val response = service.getMapResult(url, params as Map<String, Any?>)
        // A successful response with a null body throws here and ends up in the catch as an Error.
        if (response.isSuccessful) NetworkResult.Success(response.body()!!)
        else NetworkResult.Error(
            exception = IOException(response.errorBody()?.string()),
            httpCode = response.raw().code,
        )
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }
}
