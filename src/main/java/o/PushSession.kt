/*
 * Keeps one shared instance behind a private constructor. Its fetchAll goes through the stored
 * events and passes each event with no push-token state to PushTokenRegistrar. The companion's
 * register and unregister each make one node call with the event's server auth headers. Any
 * exception they hit comes back as NetworkResult.Error rather than being thrown.
 */
package o

import com.prirero.android.models.result.NetworkResult
import com.prirero.android.pushtoken.PushToken
import java.io.IOException

/** The push-token calls to an event's node, with the event's credentials. */
class PushSession private constructor() {

    /** Registers the token of every installed event that has none yet. */
    suspend fun fetchAll() {
        val store = PushTokenStore()
        // An event is skipped if its key is in either pushTokens or pendingRemovals, so an event
        // still waiting for unregistration is not registered again.
        ServiceLocator.database.prireRoDao().getEvents()
            .filter { !store.pushTokens.contains(store.key(it)) && !store.pendingRemovals.contains(store.key(it)) }
            .forEach { PushTokenRegistrar.register(it) }
    }

    companion object {
        private val instance = PushSession()

        @JvmStatic
        fun getPushSession(): PushSession = instance

        suspend fun register(repository: EventRepository, url: String, params: Map<String, Any?>): NetworkResult<PushToken> = try {
            val response = repository.apiService.registerPushToken(url, params, repository.event.serverAuthHeaders)
            // If a successful response has no body, the non-null assertion throws, and the catch
            // below returns that as an Error.
            if (response.isSuccessful) NetworkResult.Success(response.body()!!)
            else NetworkResult.Error(IOException(response.errorBody()?.string()), response.code())
        } catch (e: Exception) {
            NetworkResult.Error(e)
        }

        suspend fun unregister(repository: EventRepository, url: String): NetworkResult<Map<String, Any>> = try {
            val response = repository.apiService.deleteResource(url, repository.event.serverAuthHeaders)
            if (response.isSuccessful) NetworkResult.Success(response.body()!!)
            else NetworkResult.Error(IOException(response.errorBody()?.string()), response.code())
        } catch (e: Exception) {
            NetworkResult.Error(e)
        }
    }
}
