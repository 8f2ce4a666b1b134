package app

import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun  LogsRepository.getMapResult(url: String, params: Map<*,*>): NetworkResult<*> = withContext(Dispatchers.IO) {
    try {
        val response = service.getMapResult(url, params)
        // A success with a null body throws here and is returned as Error.
        if (response.isSuccessful) NetworkResult.Success(response.body()!!)
        else NetworkResult.Error(
            throwable = IOException(response.errorBody()?.string()),
            statusCode = response.raw().code(),
        )
    } catch (e: Exception) {
        // Thrown failures have no HTTP status attached.
        NetworkResult.Error(e)
    }
}
