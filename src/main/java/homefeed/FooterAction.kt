/*
 * Represents a footer label with an optional icon URL and script action as a feed element, whose
 * label and icon URL a map can overwrite while its id stays fixed.
 */
package homefeed

import com.prirero.android.models.AppScriptInfo
import java.util.UUID

internal data class FooterAction private constructor(
    val label: String,
    val imageUrl: String?,
    override val action: AppScriptInfo?,
    override val id: String,
) : FeedElement(id, action) {

    /**
     * Each element built through this constructor gets a fresh random UUID as its id.
     */
    constructor(label: String, imageUrl: String?, action: AppScriptInfo?) : this(label, imageUrl, action, UUID.randomUUID().toString())

    override fun withMap(map: Any, id: String): FeedElement =
        if (map is Map<*, *>) {
            val newLabel = (map["label"] as? String) ?: label
            val newUrlString = (map["icon_url"] as? String) ?: imageUrl
            // This keeps this.id rather than the id argument.
            FooterAction(newLabel, newUrlString, action, id = this.id)
        } else this
}
