package o

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

// The request pieces of RumContextUpdateJob: each runs in its own async block on the event's node.

private fun <T> Response<T>.toResult(): NetworkResult<T> =
    if (isSuccessful) NetworkResult.Success(body()!!) else NetworkResult.Error(IOException(errorBody()?.string()), code())

private fun Map<String, Any>.asHeaders(): Map<String, String> = mapValues { it.value.toString() }

/** GET node/session through the node client's session fetch. */
class SessionRequest(
    private val nodeUrl: String?,
    private val eid: String?,
    private val owner: RumUpdateContext,
    private val headers: Map<String, Any>
) : suspend (CoroutineScope) -> NetworkResult<*> {
    override suspend fun invoke(scope: CoroutineScope): NetworkResult<*> =
        owner.fetchSession("$nodeUrl/api/v1/eid/$eid/session", headers)
}

/** GET node/user: the session's participant; [fresh] skips the cached copy. */
class UserRequest(
    private val nodeUrl: String?,
    private val eid: String?,
    private val pid: String?,
    private val owner: RumUpdateContext,
    private val fresh: Boolean,
    private val headers: Map<String, Any>
) : suspend (CoroutineScope) -> NetworkResult<*> {
    override suspend fun invoke(scope: CoroutineScope): NetworkResult<*> {
        val url = "$nodeUrl/api/v1/eid/$eid/user"
        return (if (fresh) owner.repository.fetchUncached(url, headers.asHeaders()) else owner.repository.get(url, headers.asHeaders())).toResult()
    }
}

/** GET node/event: the event's bootstrap data (navs, settings). */
class BootstrapRequest(
    private val nodeUrl: String?,
    private val eid: String?,
    private val owner: RumUpdateContext,
    private val headers: Map<String, Any>
) : suspend (CoroutineScope) -> NetworkResult<*> {
    override suspend fun invoke(scope: CoroutineScope): NetworkResult<*> =
        owner.repository.get("$nodeUrl/api/v1/eid/$eid/event", headers.asHeaders()).toResult()
}

/** The event's offline agenda: a stored one refreshed today, else (or when [forceRefresh]) a fresh load. */
class BackgroundRequest(
    private val owner: RumUpdateContext,
    private val eid: String?,
    private val pid: String?,
    private val forceRefresh: Boolean,
    private val nodeUrl: String?,
    private val event: PrireRoEvent
) : suspend (CoroutineScope) -> Unit? {
    override suspend fun invoke(scope: CoroutineScope): Unit? =
        RumOfflineAgendaRefresher.refreshOfflineAgenda(owner, eid!!, pid!!, forceRefresh, nodeUrl!!, event)
}

/** The preflight's stop: the switch goes no further and reports no error (no cause, no HTTP code). */
class StopUpdateCallback(
    private val onError: (Throwable?, Int?) -> Unit,
    private val proceed: Ref.BooleanRef
) : () -> Unit {
    override fun invoke() {
        proceed.element = false
        onError(null, null)
    }
}
