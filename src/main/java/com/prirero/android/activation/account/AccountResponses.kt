package com.prirero.android.activation.account

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** Whether an account exists for an email. */
@JsonIgnoreProperties(ignoreUnknown = true)
class DsPrireRoAccountExistsResponse {
    var exists: Boolean = false
}

/** Answer of a sign-in or of an invitation-token check: the token, or an error key. */
@JsonIgnoreProperties(ignoreUnknown = true)
class DsInvitationTokenResponse {
    var token: String? = null
    var error: String? = null
}

/** Answer of a sign-up. */
@JsonIgnoreProperties(ignoreUnknown = true)
class DsAccountLoginSignUpResponse {
    var ok: Boolean = false
    var token: String? = null
}
