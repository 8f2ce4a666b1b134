package shared

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.models.result.NetworkResult
import o.DataModels

/** Revoking the invitation tokens of stored accounts (logout). */
interface InvitationTokens {

    fun interface Handler {
        fun revoke(account: DBAccount, callback: RevokeCallback)
    }

    interface RevokeCallback {
        fun onRevokeSuccess()

        fun onRevokeError(errorCode: Int?)
    }
}

/** Revokes an account's invitation token on the server and reports the answer while [owner] lives. */
class InvitationTokenRevoker(private val owner: LifecycleOwner) : InvitationTokens.Handler {

    override fun revoke(account: DBAccount, callback: InvitationTokens.RevokeCallback) {
        DataModels.accountDataModel().revokeTokenInvitation(account.token ?: "").observe(owner, Observer<NetworkResult<*>> {
            when (it) {
                is NetworkResult.Success -> callback.onRevokeSuccess()
                is NetworkResult.Error -> callback.onRevokeError(it.httpCode)
                else -> Unit
            }
        })
    }
}
