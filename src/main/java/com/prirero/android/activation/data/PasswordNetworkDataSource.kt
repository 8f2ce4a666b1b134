/*
 * Runs three password requests (reset, change and strength check) against a server and reports
 * each one's progress through a LiveData of NetworkResult. Each public call builds an okhttp
 * Request from a linked map of fields through the given NetworkInfo, executes it on the IO
 * dispatcher, and passes the Response to the inherited handleResponse together with a parser. That
 * parser turns the body bytes into the matching response class through the shared ObjectMapper.
 * The returned holder then receives Loading, followed by Success or Error.
 */
package com.prirero.android.activation.data

import androidx.lifecycle.LiveData
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import common.AppScope
import o.ResponseFailHandler
import common.MutableResultLiveData
import o.NetworkInfo
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * Both dispatchers are passed to ResponseFailHandler, and the ioDispatcher used by the methods
 * below comes from there, defaulting to Dispatchers.IO.
 */
class PasswordNetworkDataSource(
    uiDispatcher: CoroutineDispatcher = Dispatchers.Main,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ResponseFailHandler(uiDispatcher, ioDispatcher), PasswordDataSource {

    override fun resetPassword(
        remoteUrlLoader: NetworkInfo,
        email: String,
        appSchemeId: String,
        appBranding: String
    ): LiveData<out NetworkResult<DsAccountLoginPasswordRecoveryResponse>> {
        // A new holder is returned right away for every call, and the launched coroutine fills it
        // later with Loading and then exactly one Success or Error.
        return MutableResultLiveData<NetworkResult<DsAccountLoginPasswordRecoveryResponse>>().apply {
            AppScope.scope.launch {
                update(NetworkResult.Loading)
                // Building, executing and parsing all run inside withContext on the IO dispatcher,
                // and the Success or Error it yields is posted back from the launching coroutine.
                val result = withContext(ioDispatcher) {
                    // The response is declared outside the try so the catch can still report its
                    // HTTP code. If building or executing the request throws, it stays null and
                    // the Error carries a null code; if parsing fails after a reply such as a 500,
                    // the Error carries 500.
                    var response: Response? = null
                    try {
                        val request = buildResetPassword(remoteUrlLoader, email, appSchemeId, appBranding)
                        response = NetworkInfo.execute(request)
                        // The parser is handed over as a function reference, and whatever
                        // handleResponse returns becomes the Success payload.
                        val parsedBody = handleResponse(response, ::parseDsAccountLoginPasswordRecoveryResponse)
                        NetworkResult.Success(parsedBody)
                    } catch (throwable: Throwable) {
                        // Every failure, including one from the parser, becomes an Error value
                        // instead of leaving the coroutine, so callers learn of it only through
                        // the LiveData.
                        NetworkResult.Error(throwable, response?.code)
                    }
                }
                update(result)
            }
        }
    }

    override fun changePassword(
        remoteUrlLoader: NetworkInfo,
        token: String,
        newPassword: String
    ): LiveData<out NetworkResult<DsAccountLoginRecoveryResponse>> {
        // Follows the same Loading, IO, parse and update sequence as resetPassword, using the
        // token and new-password fields and the recovery parser.
        return MutableResultLiveData<NetworkResult<DsAccountLoginRecoveryResponse>>().apply {
            AppScope.scope.launch {
                update(NetworkResult.Loading)
                val result = withContext(ioDispatcher) {
                    var response: Response? = null
                    try {
                        val request = buildChangePassword(remoteUrlLoader, token, newPassword)
                        response = NetworkInfo.execute(request)
                        val parsedBody = handleResponse(response, ::parseDsAccountLoginRecoveryResponse)
                        NetworkResult.Success(parsedBody)
                    } catch (throwable: Throwable) {
                        NetworkResult.Error(throwable, response?.code)
                    }
                }

                update(result)
            }
        }
    }

    override fun checkPasswordStrength(
        remoteUrlLoader: NetworkInfo,
        password: String
    ): LiveData<out NetworkResult<DsAccountLoginPasswordCheckResponse>> {
        // Follows the same sequence again with a single password field and the password-check
        // parser.
        return MutableResultLiveData<NetworkResult<DsAccountLoginPasswordCheckResponse>>().apply {
            AppScope.scope.launch {
                update(NetworkResult.Loading)
                val result = withContext(ioDispatcher) {
                    var response: Response? = null
                    try {
                        val request = buildCheckPasswordStrength(remoteUrlLoader, password)
                        response = NetworkInfo.execute(request)
                        val parsedBody = handleResponse(response, ::parseDsAccountLoginPasswordCheckResponse)
                        NetworkResult.Success(parsedBody)
                    } catch (throwable: Throwable) {
                        NetworkResult.Error(throwable, response?.code)
                    }
                }

                update(result)
            }
        }
    }

    /**
     * Declared to throw IOException; when called from the public methods above, any such exception
     * is caught and reported as an Error with a null code.
     */
    @Throws(IOException::class)
    fun buildResetPassword(
        remoteUrlLoader: NetworkInfo,
        email: String,
        appSchemeId: String,
        appBranding: String
    ): Request {
        // linkedMapOf keeps insertion order, so buildRequest receives email, branding and scheme
        // in that order, which differs from the parameter order, where appSchemeId comes before
        // appBranding.
        return remoteUrlLoader.buildRequest(
            linkedMapOf(
                "email" to email,
                "branding" to appBranding,
                "scheme" to appSchemeId
            )
        )
    }

    @Throws(IOException::class)
    fun buildChangePassword(
        remoteUrlLoader: NetworkInfo,
        token: String,
        newPassword: String
    ): Request {
        return remoteUrlLoader.buildRequest(
            linkedMapOf(
                "token" to token,
                "newPassword" to newPassword
            )
        )
    }

    @Throws(IOException::class)
    fun buildCheckPasswordStrength(
        remoteUrlLoader: NetworkInfo,
        password: String
    ): Request {
        return remoteUrlLoader.buildRequest(
            linkedMapOf(
                "password" to password
            )
        )
    }

    @Throws(IOException::class)
    private fun parseDsAccountLoginRecoveryResponse(responseBody: ResponseBody): DsAccountLoginRecoveryResponse {
        // bytes() reads the whole body into memory before mapping, and a body that does not match
        // the target class throws, which the caller turns into an Error.
        return ObjectMapperFactory.getObjectMapper().readValue(
            responseBody.bytes(),
            DsAccountLoginRecoveryResponse::class.java
        )
    }

    @Throws(IOException::class)
    private fun parseDsAccountLoginPasswordCheckResponse(responseBody: ResponseBody): DsAccountLoginPasswordCheckResponse {
        return ObjectMapperFactory.getObjectMapper().readValue(
            responseBody.bytes(),
            DsAccountLoginPasswordCheckResponse::class.java
        )
    }

    @Throws(IOException::class)
    private fun parseDsAccountLoginPasswordRecoveryResponse(responseBody: ResponseBody): DsAccountLoginPasswordRecoveryResponse {
        return ObjectMapperFactory.getObjectMapper().readValue(
            responseBody.bytes(),
            DsAccountLoginPasswordRecoveryResponse::class.java
        )
    }
}
