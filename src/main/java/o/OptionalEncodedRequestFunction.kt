/*
 * Fetches a resource by name with query params through apiService.fetchByName and wraps the reply
 * in a NetworkResult, optionally encoding the name first.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import java.util.concurrent.CancellationException

internal class OptionalEncodedRequestFunction(
  private val owner: EventRepository,
  private val prefixed: Boolean,
  private val token: String,
  private val params: Map<String, Any?>
) {
  suspend operator fun invoke(): NetworkResult<String> {
    try {
      // Only when prefixed is the token passed through EventRepository.encodeName; otherwise it is
      // used unchanged as the name.
      val path = if(prefixed) {
        EventRepository.encodeName(token)
      } else {
        token
      }
      owner.apiService.fetchByName(path, params).run {
        return if (isSuccessful) {
          NetworkResult.Success(body()!!)
        } else {
          // A failed status carries the error body text and the HTTP code.
          NetworkResult.Error(IOException(errorBody()?.string()), raw().code)
        }
      }
    } catch (e: CancellationException) {
      // Cancellation is rethrown so coroutine cancellation still propagates. The broader Exception
      // catch below would otherwise turn it into an Error.
      throw e
    } catch (e: Exception) {
      return NetworkResult.Error(e)
    }
  }
}
