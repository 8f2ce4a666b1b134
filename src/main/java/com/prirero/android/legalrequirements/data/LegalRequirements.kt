package com.prirero.android.legalrequirements.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** Body of legal/requirements/<brand>[/<shortCode>]. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class LegalRequirements(
    @JsonProperty("legalRequirements") val legalRequirements: List<LegalRequirement> = emptyList()
)
