/*
 * Sends the name and both maps through apiService.postWithHeaders and returns the success body, or
 * an Error holding the error body text and HTTP code.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import java.util.concurrent.CancellationException

internal class TwoMapRequestFunction(
  private val owner: EventRepository,
  private val name: String,
  private val headers: Map<String, Any?>,
  private val body: Map<String, Any?>
) {
  suspend operator fun invoke(): NetworkResult<String>  {
    try {
      owner.apiService.postWithHeaders(name, headers, body).run {
        return if (isSuccessful) {
          // A null success body throws at the !! and is caught below as an Error with no status
          // code.
          NetworkResult.Success(body()!!)
        } else {
          NetworkResult.Error(IOException(errorBody()?.string()), raw().code)
        }
      }
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      return NetworkResult.Error(e)
    }
  }
}
