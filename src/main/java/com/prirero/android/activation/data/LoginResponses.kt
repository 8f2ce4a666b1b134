package com.prirero.android.activation.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Answer of a public-login activation: url holds the event to open as its query (the event code),
 * or nothing when a confirmation email was sent instead.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class DsPublicLoginExtraResponse {
    var url: String = ""
}

/** Answer of a third-party-login activation: the code of the event to install. */
@JsonIgnoreProperties(ignoreUnknown = true)
class TplInvitationResponse {
    var code: String? = null
}

/** What the PIN check sends: the PIN typed, the temporary PIN token and the form values. */
data class EmailPinRequestData(val pin: String, val temporaryPinToken: String, val formValues: Map<String, String>)
