package com.prirero.android.activation.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** The answer to an activation by invitation: the event document it opens. */
@JsonIgnoreProperties(ignoreUnknown = true)
class TplInvitationResponse {
    var event: Map<String, Any?>? = null
}
