/*
 * Builds an event-specific url through a reflective static call, fetches it with empty params and
 * headers, and wraps the reply in a NetworkResult.
 */
package o

import android.graphics.Color
import android.os.Process
import android.text.TextUtils

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.result.NetworkResult

import java.io.IOException

import kotlin.math.sign

class EventNodeRequestCall(
    private val repository: EventRepository,
    private val event: PrireRoEvent
) {

    suspend operator fun invoke() = try {
        // The url builder class is resolved at runtime and called with the event's node url and id
        val url = try {
            (ClassLookup.find(
                (50109 - Color.blue(0)).toChar(),
                -1 - TextUtils.lastIndexOf("", '0'),
                Process.getElapsedCpuTime().sign + 31
            ) as Class<*>)
                .getMethod("MediaBrowserCompat\$CustomActionResultReceiver", String::class.java, String::class.java)
                .invoke(null, event.nodeUrl, event.eid) as String
        } catch (throwable: Throwable) {
            // Reflection wraps exceptions thrown by the invoked method, so the cause is rethrown
            // to surface the real error. The outer catch then turns it into an Error result if it
            // is an Exception.
            throw throwable.cause ?: throwable
        }
        val response = repository.apiService.getWithParams(url, mapOf(), mapOf())
        when (response.isSuccessful) {
            true -> {
                NetworkResult.Success(response.body()!!)
            }
            false -> {
                NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
            }
        }
    } catch (exception: Exception) {
        // Only Exception subclasses become results; an Error, including one rethrown above,
        // propagates to the caller.
        NetworkResult.Error(exception)
    }
}
