package com.prirero.android.domain.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

/** The event node's answer about the user's session: whose it is and until when it is valid. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Session(
    val eid: String? = null,
    val pid: String? = null,
    val valid: Boolean = false,
    val expiresAt: String? = null,
) : Serializable
