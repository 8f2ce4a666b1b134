package com.prirero.android.models.block

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * What a block shows; every block has a title template. Block types add their own fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
open class BlockContent : Serializable {

    @JsonProperty("title")
    var titleText: String = ""

    override fun equals(other: Any?): Boolean =
        other != null && other.javaClass == javaClass && (other as BlockContent).titleText == titleText

    override fun hashCode(): Int = titleText.hashCode()

    companion object {
        private const val serialVersionUID = 1L
    }
}
