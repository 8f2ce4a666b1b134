package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import java.util.concurrent.CancellationException
import okhttp3.MultipartBody

internal class RepositoryCallable(
  private val owner: EventRepository,
  private val name: String,
  private val photoPart: MultipartBody.Part,
  private val toList: List<MultipartBody.Part>
) {
  /**
   * An exception from the call other than cancellation, an unsuccessful status or a null success body all come back as
   * NetworkResult.Error.
   */
  suspend operator fun invoke(): NetworkResult<Map<String, Any>> {
    try {
      owner.apiService.uploadParts(name, photoPart, toList).run {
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
