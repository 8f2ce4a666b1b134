/*
 * Models a footer entry with a label, optional image URL and optional script action, handing the
 * id and action to ActionElement and exposing that action again as config.
 */
package elements

import com.prirero.android.models.AppScriptInfo
import java.util.UUID

internal class FooterBlockElement private constructor(label: String, imageUrl: String?, action: AppScriptInfo?, id: String) : ActionElement(id, action) {
    /**
     * Gives each new entry a random UUID id, so two entries built here with identical content
     * still differ under equals and hashCode.
     */
    constructor(label: String, imageUrl: String?, action: AppScriptInfo?): this(label, imageUrl, action, UUID.randomUUID().toString())

    val label: String = label
    val imageUrl: String? = imageUrl
    val action: AppScriptInfo? = action
    override val id: String = id
    override val config: AppScriptInfo?
        get() = action

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is FooterBlockElement -> false
        label != other.label -> false
        imageUrl != other.imageUrl -> false
        action != other.action -> false
        id != other.id -> false
        else -> true
    }

    /**
     * Folds the same four fields that equals checks using the 31 multiplier, with nulls counting
     * as 0.
     */
    override fun hashCode(): Int = ((((label.hashCode() * 31 + (imageUrl?.hashCode() ?: 0)) * 31 + (action?.hashCode() ?: 0)) * 31 + id.hashCode()))

    override fun toString(): String = "FooterBlockElement(" +
            "label=$label, " +
            "imageUrl=$imageUrl, " +
            "action=$action" +
            "" + "$id)"
}
