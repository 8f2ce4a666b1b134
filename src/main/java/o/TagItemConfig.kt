/*
 * Holds one tag's display and action settings. Every field is optional, and each instance gets a
 * fresh random id unless one is passed.
 */
package o

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.models.AppScriptInfo
import java.util.UUID

data class TagItemConfig constructor(
    val id: String = UUID.randomUUID().toString(),
    val tagLabel: String? = null,
    val color: String? = null,
    val selected: Boolean = false,
    val action: AppScriptInfo? = null,
    val textColor: JsonNode? = null
)
