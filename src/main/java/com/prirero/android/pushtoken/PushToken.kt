package com.prirero.android.pushtoken

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** A push token as the event node stored it. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PushToken(
    val pushTokenId: String? = null,
    val token: String? = null,
    val eid: String? = null,
)
