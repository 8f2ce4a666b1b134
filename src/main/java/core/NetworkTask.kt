package core

import com.prirero.android.models.result.NetworkResult
import o.ResponseFailHandler
import okhttp3.Response
import okhttp3.ResponseBody

/** A network request run as a suspending call; its HTTP 200 responses are parsed, others fail. */
abstract class NetworkTask {
    private val responses = ResponseFailHandler()

    abstract suspend fun invoke(): NetworkResult<Any?>

    protected fun <T> Response.handleResponse(parse: (ResponseBody) -> T): T = responses.handleResponse(this, parse)
}
