/*
 * Declares the account operations a source must provide. Each takes a NetworkInfo ahead of its
 * request fields and returns a LiveData of NetworkResult, which AccountDataModel hands straight to
 * its callers.
 */
package com.prirero.android.activation.account

import androidx.lifecycle.LiveData
import com.prirero.android.activation.data.DsPublicLoginExtraResponse
import com.prirero.android.activation.data.EmailPinRequestData
import com.prirero.android.models.result.NetworkResult
import o.NetworkInfo

interface AccountDataSource {

    fun checkExists(networkInfo: NetworkInfo, email: String, appSchemeId: String, appBranding: String): LiveData<out NetworkResult<DsPrireRoAccountExistsResponse>>

    fun revokeTokenInvitation(networkInfo: NetworkInfo, token: String): LiveData<out NetworkResult<DsPublicLoginExtraResponse>>

    /**
     * Implementers must keep these exact names, singIn and singUp, because AccountDataModel calls
     * them by those names.
     */
    fun singIn(networkInfo: NetworkInfo, email: String, password: String, branding: String, scheme: String): LiveData<out NetworkResult<DsInvitationTokenResponse>>

    fun singUp(networkInfo: NetworkInfo, email: String, password: String, branding: String, scheme: String): LiveData<out NetworkResult<DsAccountLoginSignUpResponse>>

    fun validateTokenInvitation(networkInfo: NetworkInfo, emailPinRequestData: EmailPinRequestData, pageIndex: Int): LiveData<out NetworkResult<DsInvitationTokenResponse>>
}
