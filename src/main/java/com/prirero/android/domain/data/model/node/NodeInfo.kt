package com.prirero.android.domain.data.model.node

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

/** What an event node says about itself (GET /api/v1/info). */
@JsonIgnoreProperties(ignoreUnknown = true)
data class NodeInfo(
    val name: String? = null,
    val version: String? = null,
    val time: String? = null,
    val region: String? = null,
) : Serializable {
    /** The extra field an activation sends with the code: the participant field and its value. */
    data class ActivationPlus(val paxField: String?, val value: String?) : Serializable
}
