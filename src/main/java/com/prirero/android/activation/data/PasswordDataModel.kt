package com.prirero.android.activation.data

import androidx.lifecycle.LiveData
import com.prirero.android.models.result.NetworkResult
import o.NetworkInfo
import o.ResponseFailHandler

/**
 * The password services of the account server: each call gets a NetworkInfo for its address and
 * is run by the data source.
 */
class PasswordDataModel(private val dataSource: PasswordDataSource) {

    fun resetPassword(email: String, scheme: String, branding: String): LiveData<out NetworkResult<DsAccountLoginPasswordRecoveryResponse>> =
        dataSource.resetPassword(NetworkInfo(ResponseFailHandler.getPasswordReset()), email, scheme, branding)

    fun changePassword(token: String, newPassword: String): LiveData<out NetworkResult<DsAccountLoginRecoveryResponse>> =
        dataSource.changePassword(NetworkInfo(ResponseFailHandler.getPasswordChange()), token, newPassword)

    fun checkPasswordStrength(password: String): LiveData<out NetworkResult<DsAccountLoginPasswordCheckResponse>> =
        dataSource.checkPasswordStrength(NetworkInfo(ResponseFailHandler.getPasswordCheck()), password)
}
