/*
 * Looks up an account by invitation token and wraps the reply in a NetworkResult. It first gets
 * the endpoint path from a reflectively resolved method, then sends the token as a one-entry map
 * through the owner's apiService.lookupAccount.
 */
package o

import android.graphics.Color
import android.view.KeyEvent
import android.view.ViewConfiguration
import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import java.util.concurrent.CancellationException

internal class AccountLookupFunction(
  private val invitationToken: String,
  private val hourFormat: EventRepository
) {
  suspend operator fun invoke(): NetworkResult<String> {
    try {
      // The endpoint path comes from a method on a reflectively resolved class.
      val url = try {
        (ClassLookup.findClass(
          (Color.rgb(0, 0, 0) + 16827325).toChar(),
          KeyEvent.keyCodeFromString(""),
          (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 32
        ) as Class<*>).getMethod("RemoteActionCompatParcelizer").invoke(null) as String
      } catch (t: Throwable) {
        // Rethrowing the cause unwraps the exception that reflective invoke wraps around a
        // failure, so the outer handler reports the real error.
        throw t.cause ?: t
      }
      hourFormat.apiService.lookupAccount(url, mapOf("invitationToken" to invitationToken)).run {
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
