/*
 * Adapts ActivationRepository.parseTplInvitationResponse to a function type so it can serve as an
 * ActivationRequest transform.
 */
package o

import com.prirero.android.activation.data.TplInvitationResponse
import okhttp3.ResponseBody

class InvitationParser(receiver: Any?) : (ResponseBody) -> TplInvitationResponse {
    override fun invoke(responseBody: ResponseBody): TplInvitationResponse {
        return ActivationRepository.parseTplInvitationResponse(responseBody)
    }
}
