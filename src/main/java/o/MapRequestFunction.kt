package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import java.util.concurrent.CancellationException

internal class MapRequestFunction(
  private val owner: EventRepository,
  private val token: String,
  private val params: Map<String, Any?>
) {
  /**
   * Never throws except on cancellation: any other exception, including a null success body at body()!!, becomes
   * NetworkResult.Error without a status code.
   */
  suspend operator fun invoke(): NetworkResult<String> {
    try {
      owner.apiService.getWithQuery(token, params).run {
        return if (isSuccessful) {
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
