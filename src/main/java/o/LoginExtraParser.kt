/*
 * Adapts ActivationRepository.parseDsPublicLoginExtraResponse to a function type so it can serve
 * as an ActivationRequest transform.
 */
package o

import com.prirero.android.activation.data.DsPublicLoginExtraResponse
import okhttp3.ResponseBody

class LoginExtraParser(receiver: Any?) : (ResponseBody) -> DsPublicLoginExtraResponse {
    override fun invoke(responseBody: ResponseBody): DsPublicLoginExtraResponse {
        return ActivationRepository.parseDsPublicLoginExtraResponse(responseBody)
    }
}
