/*
 * Groups static helpers that the activation requests share: one exposes the repository's IO
 * dispatcher, two parse response bodies into the activation response types with the shared object
 * mapper, and one normalizes request URLs. A nested runnable logs a fragment strict-mode violation
 * and then rethrows it.
 */
package o

import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import com.prirero.android.activation.data.DsPublicLoginExtraResponse
import com.prirero.android.activation.data.TplInvitationResponse
import com.prirero.android.utils.ObjectMapperFactory
import java.net.URI
import kotlinx.coroutines.CoroutineDispatcher
import okhttp3.ResponseBody

class ActivationRepository() : ResponseFailHandler() {
    companion object {
        /**
         * ActivationRequest runs its network call and its result handling on the dispatcher
         * returned here.
         */
        @JvmStatic
        fun dispatcherOf(feature: ActivationRepository): CoroutineDispatcher {
            return feature.ioDispatcher
        }

        @JvmStatic
        fun parseTplInvitationResponse(responseBody: ResponseBody): TplInvitationResponse {
            // The mapper reads straight from the body's byte stream, so each body can be parsed
            // once, and a second read finds the stream used up.
            return ObjectMapperFactory.getObjectMapper().readValue(responseBody.byteStream(), TplInvitationResponse::class.java)
        }

        @JvmStatic
        fun parseDsPublicLoginExtraResponse(responseBody: ResponseBody): DsPublicLoginExtraResponse {
            return ObjectMapperFactory.getObjectMapper().readValue(responseBody.byteStream(), DsPublicLoginExtraResponse::class.java)
        }

        // URLs without an http(s) scheme are resolved against the base URL
        @JvmStatic
        fun normalizeUrl(url: String): String {
            // Any other string, including a relative path, is appended to the base URL as it is,
            // with no separator added. For example, "/v1/./a/../b" becomes the base URL plus
            // "/v1/b" after normalize.
            val withScheme = if (url.startsWith("http://") || url.startsWith("https://")) url else ApiConfig.getBaseUrl() + url
            // A string that is not a valid URI, such as one containing a space, makes the URI
            // constructor throw URISyntaxException.
            return URI(withScheme).normalize().toString()
        }
    }

    /**
     * Runnable of FragmentStrictMode's death penalty: logs the stored message with the violation,
     * then throws the violation.
     */
    class ViolationReporter(var message: String, var violation: Violation) : Runnable {
        override fun run() {
            android.util.Log.e(FragmentStrictMode::class.java.simpleName, this.message, this.violation)
            // The message is logged first, so it is recorded even if nothing catches the thrown
            // violation.
            throw this.violation
        }
    }
}
