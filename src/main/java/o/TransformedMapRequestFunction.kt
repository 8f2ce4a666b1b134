/*
 * Converts an arbitrary object to a map with the owner's toFieldMap, then passes the name, that
 * map and extra to apiService.putWithHeaders. Any failure other than cancellation, including in
 * the conversion, becomes NetworkResult.Error.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import java.util.concurrent.CancellationException

internal class TransformedMapRequestFunction(
  private val owner: EventRepository,
  private val name: String,
  private val unconstrained: Any,
  private val extra: Map<String, Any?>
) {
  suspend operator fun invoke(): NetworkResult<String> {
    try {
      owner.toFieldMap(unconstrained).run {
        owner.apiService.putWithHeaders(name, this, extra).run {
          return if (isSuccessful) {
            NetworkResult.Success(body()!!)
          } else {
            NetworkResult.Error(IOException(errorBody()?.string()), raw().code)
          }
        }
      }
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      return NetworkResult.Error(e)
    }
  }
}
