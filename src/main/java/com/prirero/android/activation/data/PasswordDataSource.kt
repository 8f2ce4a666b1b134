/*
 * The password calls made to the account server: reset request, change with a reset token, and
 * strength check. Each takes the NetworkInfo the caller builds per call and returns LiveData
 * carrying the NetworkResult of the typed answer.
 */
package com.prirero.android.activation.data

import androidx.lifecycle.LiveData
import com.prirero.android.models.result.NetworkResult
import o.NetworkInfo

/** The password calls of the account server (PasswordNetworkDataSource). */
interface PasswordDataSource {

    fun resetPassword(
        remoteUrlLoader: NetworkInfo,
        email: String,
        appSchemeId: String,
        appBranding: String
    ): LiveData<out NetworkResult<DsAccountLoginPasswordRecoveryResponse>>

    fun changePassword(
        remoteUrlLoader: NetworkInfo,
        token: String,
        newPassword: String
    ): LiveData<out NetworkResult<DsAccountLoginRecoveryResponse>>

    fun checkPasswordStrength(
        remoteUrlLoader: NetworkInfo,
        password: String
    ): LiveData<out NetworkResult<DsAccountLoginPasswordCheckResponse>>
}
