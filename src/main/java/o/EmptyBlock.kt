/*
 * Block with no child blocks, carrying an optional image, title and script action alongside its id
 * and theme.
 */
package o

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.models.AppScriptInfo

data class EmptyBlock(
        override val id: String,
        override val theme: JsonNode,
        val imageUrl: String?,
        val title: String?,
        val action: AppScriptInfo?
) : Block(id, emptySequence(), theme)
