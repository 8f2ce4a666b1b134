/*
 * Calls service.getResult with url on the IO dispatcher and turns the response into a
 * NetworkResult, either Success or Error.
 */
package app

import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import o.EventRepository

suspend fun EventRepository.getResult(url: String): NetworkResult<*> = withContext(Dispatchers.IO) {
    try {
        val response = service.getResult(url)
        // Non-2xx replies become an Error carrying the error body text and the raw HTTP status
        // code.
        if (response.isSuccessful) NetworkResult.Success(response.body()!!)
        else NetworkResult.Error(
            exception = IOException(response.errorBody()?.string()),
            httpCode = response.raw().code,
        )
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }
}
