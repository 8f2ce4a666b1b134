/*
 * Posts an email activation request and turns the HTTP reply into either a
 * DsEmailActivationResponse or a BackEndTask.BackEndException. The request body combines the
 * caller's email and page with the current language and the default config's branding and scheme.
 * checkResponse then parses a successful reply, or maps a failure to a numeric code and a message
 * key. Thrown exceptions reach onError, which unwraps an ExecutionException and sends
 * BackEndExceptions to the overridable onBackEndError.
 */
package o

import com.prirero.android.activation.data.DsEmailActivationResponse
import com.prirero.android.dto.ServiceErrorInfo
import com.prirero.android.models.ActivationInfo
import com.prirero.android.tasks.BackEndTask
import com.prirero.android.utils.ObjectMapperFactory
import core.AppConfig
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.ExecutionException

open class EmailActivationTask : BackEndTask<Any?, Unit, DsEmailActivationResponse>() {

    /**
     * requestActivation reads params[0] as the email and params[1] as the page, so at least two
     * values must be passed; fewer raise an index error.
     */
    override fun doInBackground(vararg params: Any?): DsEmailActivationResponse {
        return requestActivation(params)
    }

    /** A back-end error answer (a BackEndException from the request) goes to onBackEndError, any other failure is logged. */
    override fun onError(error: Throwable) {
        // The unwrap lets a BackEndException that arrives inside an ExecutionException still be
        // recognised.
        val cause = if (error is ExecutionException) error.cause else error
        if (cause is BackEndTask.BackEndException) onBackEndError(cause) else super.onError(error)
    }

    open fun onBackEndError(exception: BackEndTask.BackEndException) {
        logBackEndException(exception)
    }

    @Throws(BackEndTask.BackEndException::class)
    private fun requestActivation(params: Array<out Any?>): DsEmailActivationResponse {
        // A null email is sent as an empty string, while the page value is sent as given, null
        // included.
        val requestBody = hashMapOf<String, Any?>(
            "email" to (params[0]?.toString() ?: ""),
            "language" to LanguageProvider.language(),
            "branding" to config.branding(),
            "scheme" to config.scheme(),
            "page" to params[1],
        )

        // Only an IOException from the post becomes the connectivity BackEndException, with the
        // cause kept; other exceptions pass through unchanged.
        val response = try {
            PostRequest(ActivationEndpoint.url()).post(
                ObjectMapperFactory.getMapper().writeValueAsBytes(requestBody)
            )
        } catch (e: IOException) {
            throw BackEndTask.BackEndException("instantiation.activation_connectivity_problem", e)
        }

        return checkResponse(response)
    }

    companion object {

        private val config = AppConfig.DEFAULT

        @Throws(BackEndTask.BackEndException::class)
        private fun checkResponse(res: Response?): DsEmailActivationResponse {
            if (res != null && res.isSuccessful) {
                return parseBody(res)
            } else {
                ActivationLog.log("Error from DS. Status code: ${res!!.code}, status : ${res.message}")

                var responseString: String? = null
                try {
                    responseString = res.body!!.string()
                } catch (e: IOException) {
                    ActivationLog.log("Unable to get response string", e)
                }

                val dsErrorResponse: ServiceErrorInfo = ServiceErrorInfo.fromErrorResponse(responseString)
                // A parsed error_code decides the exception, and the status table below is never
                // reached. 2002 becomes 1134 with the email-not-found key, the same pair as HTTP
                // 404. 1702 and 1707 keep their number with their own keys. Any other code keeps
                // its number with the assistance key.
                dsErrorResponse.errorCode?.let { errorCode ->
                    ActivationLog.log("Error from DS. 'error_code' = $errorCode, text = ${dsErrorResponse.errorText}")

                    return when (errorCode.toInt()) {
                        2002 ->
                            throw BackEndTask.BackEndException(
                                1134,
                                "instantiation.email_not_found"
                            )
                        1702 ->
                            throw BackEndTask.BackEndException(
                                1702,
                                "account.email.token_failed"
                            )
                        1707 ->
                            throw BackEndTask.BackEndException(
                                1707,
                                "account.email.unknown_email"
                            )
                        else ->
                            throw BackEndTask.BackEndException(
                                errorCode.toInt(),
                                "instantiation.activation_assistance"
                            )
                    }
                }

                // Reached only when there is no error_code. 400 gives 1135 and 404 gives 1134,
                // both under the email-not-found key. 500, 502 and 504 give 1131, 1133 and 1130,
                // and any other status, such as 503, gives 1132, all under the assistance key.
                when (res.code) {
                    400 -> throw BackEndTask.BackEndException(
                        1135,
                        "instantiation.email_not_found"
                    )
                    404 -> throw BackEndTask.BackEndException(
                        1134,
                        "instantiation.email_not_found"
                    )
                    500 -> throw BackEndTask.BackEndException(
                        1131,
                        "instantiation.activation_assistance"
                    )
                    502 -> throw BackEndTask.BackEndException(
                        1133,
                        "instantiation.activation_assistance"
                    )
                    504 -> throw BackEndTask.BackEndException(
                        1130,
                        "instantiation.activation_assistance"
                    )
                    else -> throw BackEndTask.BackEndException(
                        1132,
                        "instantiation.activation_assistance"
                    )
                }
            }
        }

        /**
         * A read or parse failure that surfaces as an IOException is logged and replaced by an
         * empty response. The caller then sees success with blank strings, false and no fields
         * rather than an error.
         */
        private fun parseBody(res: Response): DsEmailActivationResponse {
            try {
                return ObjectMapperFactory.getMapper()
                    .readValue(
                        res.body!!.bytes(),
                        DsEmailActivationResponse::class.java
                    )
            } catch (e: IOException) {
                ActivationLog.logException(e)
                return DsEmailActivationResponse("", "", false, HashMap<String, ActivationInfo.Field>())
            }
        }
    }
}
