/*
 * Forwards account operations to the injected data source, attaching to each call a NetworkInfo
 * built from the value ResponseFailHandler gives for that operation. The class holds no state of
 * its own. Every method returns the source's LiveData of NetworkResult unchanged, so the loading,
 * success and error states all come from the source.
 */
package com.prirero.android.activation.account

import androidx.lifecycle.LiveData
import com.prirero.android.activation.data.DsPublicLoginExtraResponse
import com.prirero.android.activation.data.EmailPinRequestData
import com.prirero.android.models.result.NetworkResult
import o.NetworkInfo
import o.ResponseFailHandler

class AccountDataModel<T : AccountDataSource>(private val dataSource: T) {

    /**
     * A new NetworkInfo is built on every call, so ResponseFailHandler is asked again for each
     * request rather than once.
     */
    fun checkExists(email: String, appSchemeId: String, appBranding: String): LiveData<out NetworkResult<DsPrireRoAccountExistsResponse>> =
        dataSource.checkExists(
            networkInfo = NetworkInfo(ResponseFailHandler.getCheckExists()),
            email = email,
            appSchemeId = appSchemeId,
            appBranding = appBranding
        )

    /**
     * The public name signIn delegates to the source method spelled singIn, so renaming either
     * side must keep this call in step.
     */
    fun signIn(email: String, password: String, branding: String, scheme: String): LiveData<out NetworkResult<DsInvitationTokenResponse>> =
        dataSource.singIn(
            networkInfo = NetworkInfo(ResponseFailHandler.getSignIn()),
            email = email,
            password = password,
            branding = branding,
            scheme = scheme
        )

    fun signUp(email: String, password: String, branding: String, scheme: String): LiveData<out NetworkResult<DsAccountLoginSignUpResponse>> =
        dataSource.singUp(
            networkInfo = NetworkInfo(ResponseFailHandler.getSignUp()),
            email = email,
            password = password,
            branding = branding,
            scheme = scheme
        )

    fun revokeTokenInvitation(token: String): LiveData<out NetworkResult<DsPublicLoginExtraResponse>> =
        dataSource.revokeTokenInvitation(
            networkInfo = NetworkInfo(ResponseFailHandler.getTokenRevoke()),
            token = token
        )

    /**
     * pageIndex is passed through without checks, and any range rule is left to the data source.
     */
    fun validateTokenInvitation(emailPinRequestData: EmailPinRequestData, pageIndex: Int): LiveData<out NetworkResult<DsInvitationTokenResponse>> =
        dataSource.validateTokenInvitation(
            networkInfo = NetworkInfo(ResponseFailHandler.getTokenValidate()),
            emailPinRequestData = emailPinRequestData,
            pageIndex = pageIndex
        )
}
