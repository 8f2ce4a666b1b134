package com.prirero.android.models.block

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.prirero.android.models.AppScriptInfo
import java.io.Serializable

/**
 * A click action of a classic block: the app script run on a tap.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class Action : Serializable {

    @JvmField
    var params: AppScriptInfo? = null

    override fun equals(other: Any?): Boolean = other is Action && other.params == params

    override fun hashCode(): Int = params?.hashCode() ?: 0

    companion object {
        private const val serialVersionUID = 1L
    }
}
