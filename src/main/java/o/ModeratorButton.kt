/*
 * Holds one moderator button's label, image, selection state and action, plus a hidden id that
 * makes each constructed button distinct.
 */
package o

import com.prirero.android.models.AppScriptInfo
import java.util.UUID

internal data class ModeratorButton private constructor(
    val label: String?,
    val imageUrl: String?,
    val isSelected: Boolean,
    val action: AppScriptInfo?,
    private val id: String
) {
    /**
     * The public entry point; the random UUID id means two buttons with identical fields still
     * differ in equals and hashCode, while copy() keeps the id.
     */
    constructor(
        label: String?,
        imageUrl: String?,
        isSelected: Boolean,
        action: AppScriptInfo?
    ) : this(label, imageUrl, isSelected, action, UUID.randomUUID().toString())
}
