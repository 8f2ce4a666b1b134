package com.prirero.android.modules.qrscanner

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.models.block.BlockInfo
import java.io.Serializable

/** The answer of the scanner's scripts: a header card, maybe a nav to open under it. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ScanResult(
    @JsonProperty("isDismissable") val isDismissable: Boolean = true,
    @JsonProperty("nav") val nav: HashMap<String, Any>? = null,
    @JsonProperty("headerCardBlock") val headerCardBlock: BlockInfo<*, *>,
) : Serializable
