/*
 * Every account call goes through one generic post helper and differs only in its JSON body and
 * its response class. Each call returns its own LiveData at once, and a coroutine on the app scope
 * fills it later. The request runs on ioDispatcher, and handleResponse turns the raw response into
 * the parsed object.
 */
package com.prirero.android.activation.account

import androidx.lifecycle.LiveData
import com.prirero.android.activation.data.DsPublicLoginExtraResponse
import com.prirero.android.activation.data.EmailPinRequestData
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import common.AppScope
import common.MutableResultLiveData
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import o.NetworkInfo
import o.ResponseFailHandler
import okhttp3.Response

/**
 * The account server calls: each posts its values as JSON to the NetworkInfo's address on the IO
 * dispatcher and parses the answer (Loading, then Success or Error with the HTTP status).
 */
class AccountNetworkDataSource : ResponseFailHandler(), AccountDataSource {

    override fun checkExists(networkInfo: NetworkInfo, email: String, appSchemeId: String, appBranding: String) =
        post(networkInfo, mapOf("email" to email, "scheme" to appSchemeId, "branding" to appBranding), DsPrireRoAccountExistsResponse::class.java)

    override fun revokeTokenInvitation(networkInfo: NetworkInfo, token: String) =
        post(networkInfo, mapOf("token" to token), DsPublicLoginExtraResponse::class.java)

    override fun singIn(networkInfo: NetworkInfo, email: String, password: String, branding: String, scheme: String) =
        post(networkInfo, mapOf("email" to email, "password" to password, "branding" to branding, "scheme" to scheme), DsInvitationTokenResponse::class.java)

    /**
     * singIn and singUp send the same four fields and differ only in the response class parsed.
     */
    override fun singUp(networkInfo: NetworkInfo, email: String, password: String, branding: String, scheme: String) =
        post(networkInfo, mapOf("email" to email, "password" to password, "branding" to branding, "scheme" to scheme), DsAccountLoginSignUpResponse::class.java)

    /**
     * The form values come first, and pin, temporary_pin_token and page_index are added after
     * them. Map plus lets the right side win, so a form field named "pin" would be replaced by
     * emailPinRequestData.pin.
     */
    override fun validateTokenInvitation(networkInfo: NetworkInfo, emailPinRequestData: EmailPinRequestData, pageIndex: Int) =
        post(
            networkInfo,
            emailPinRequestData.formValues + mapOf(
                "pin" to emailPinRequestData.pin,
                "temporary_pin_token" to emailPinRequestData.temporaryPinToken,
                "page_index" to pageIndex
            ),
            DsInvitationTokenResponse::class.java
        )

    private fun <T> post(networkInfo: NetworkInfo, body: Map<String, Any?>, type: Class<T>): LiveData<out NetworkResult<T>> =
        MutableResultLiveData<NetworkResult<T>>().apply {
            // launch returns at once, so post hands back the LiveData before even Loading has been
            // set.
            AppScope.scope.launch {
                update(NetworkResult.Loading)
                update(withContext(ioDispatcher) {
                    // The response is declared outside the try so the catch can report its HTTP
                    // status when it arrived but parsing failed. If postJson itself threw, it
                    // stays null and the Error carries a null code.
                    var response: Response? = null
                    try {
                        response = networkInfo.postJson(body)
                        NetworkResult.Success(handleResponse(response, { ObjectMapperFactory.getObjectMapper().readValue(it.byteStream(), type) }))
                    } catch (throwable: Throwable) {
                        // Catching Throwable turns any failure in the block, whether network,
                        // handleResponse or Jackson, into an Error value instead of letting it
                        // escape the coroutine.
                        NetworkResult.Error(throwable, response?.code)
                    }
                })
            }
        }
}
