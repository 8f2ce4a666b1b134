/*
 * Hands an OkHttp response to a parse step or a failure step and closes the response body
 * afterwards. Subclasses also get a UI dispatcher and an IO dispatcher. The companion builds fixed
 * account and invitation-token endpoint URLs from ApiConfig's base URL.
 */
package o

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import okhttp3.Response
import okhttp3.ResponseBody

open class ResponseFailHandler(
    protected val uiDispatcher: CoroutineDispatcher = Dispatchers.Main,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * Only status 200 goes to parse; every other code, including other 2xx codes, goes to
     * handleError, which by default throws with the status message.
     */
    fun <T> handleResponse(
        response: Response,
        parse: (body: ResponseBody) -> T,
        handleError: (response: Response) -> T = ::handleResponseFail
    ): T {
        try {
            if (response.code == 200) {
                // A 200 response without a body throws here, and the finally block still runs.
                return parse(response.body ?: throw Throwable("Response is empty!"))
            }
            return handleError(response)
        } finally {
            // This runs after parse returns, after handleError returns, or after a throw, so parse
            // must finish reading the body within this call and cannot hand back anything that
            // reads the body later.
            closeResponse(response)
        }
    }

    private fun closeResponse(response: Response) {
        response.body?.close()
    }

    /**
     * This never returns normally, which is why it can be typed as any T and serve as the default
     * handleError.
     */
    private fun <T> handleResponseFail(response: Response) : T = throw Throwable(response.message)

    companion object {

        // Each URL is built once, when the companion is first initialized, so a later change in
        // what getBaseUrl returns is not reflected in these strings.
        private val API_CHECK_EXISTS = "${ApiConfig.getBaseUrl()}/account/exists"
        private val API_SIGNIN = "${ApiConfig.getBaseUrl()}/account/signin"
        private val API_SIGNUP = "${ApiConfig.getBaseUrl()}/account/signup"
        private val API_TOKEN_REVOKE = "${ApiConfig.getBaseUrl()}/tokens/invitations/revoke"
        private val API_TOKEN_VALIDATE = "${ApiConfig.getBaseUrl()}/tokens/invitations/validate"
        private val API_PASSWORD_RESET = "${ApiConfig.getBaseUrl()}/account/password/reset"
        private val API_PASSWORD_CHANGE = "${ApiConfig.getBaseUrl()}/account/password/change"
        private val API_PASSWORD_CHECK = "${ApiConfig.getBaseUrl()}/account/password/check"


        fun getCheckExists(): String {
            return API_CHECK_EXISTS
        }

        fun getSignIn(): String {
            return API_SIGNIN
        }

        fun getSignUp(): String {
            return API_SIGNUP
        }

        fun getTokenRevoke(): String {
            return API_TOKEN_REVOKE
        }

        fun getTokenValidate(): String {
            return API_TOKEN_VALIDATE
        }

        fun getPasswordReset(): String {
            return API_PASSWORD_RESET
        }

        fun getPasswordChange(): String {
            return API_PASSWORD_CHANGE
        }

        fun getPasswordCheck(): String {
            return API_PASSWORD_CHECK
        }
    }
}
