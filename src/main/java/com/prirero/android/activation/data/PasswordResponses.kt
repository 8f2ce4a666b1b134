package com.prirero.android.activation.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** Answer of the password-reset request (an email with a reset link is sent when ok). */
@JsonIgnoreProperties(ignoreUnknown = true)
class DsAccountLoginPasswordRecoveryResponse {
    var ok: Boolean = false
}

/** Answer of the password-strength check: score 0 (low) to 3 and more (very strong). */
@JsonIgnoreProperties(ignoreUnknown = true)
class DsAccountLoginPasswordCheckResponse {
    var score: Int = 0
}

/** Answer of the password change with a reset token. */
@JsonIgnoreProperties(ignoreUnknown = true)
class DsAccountLoginRecoveryResponse {
    var ok: Boolean = false
    var error: String? = null
}
