/*
 * Models a load-more control with a label and optional script action, passing the id and action to
 * ActionElement and returning the action as config; equality and hashing cover the label, loading
 * flag, action and id.
 */
package elements

import com.prirero.android.models.AppScriptInfo
import java.util.UUID

internal class LoadMoreAction private constructor(label: String, isLoading: Boolean, action: AppScriptInfo?, id: String) : ActionElement(
    id,
    action
) {
    /**
     * The only public constructor passes false for loading and a fresh random UUID id, so
     * separately built instances differ by id.
     */
    constructor(label: String, action: AppScriptInfo?) : this(label, false, action, UUID.randomUUID().toString())

    val label: String = label
    private val isLoading: Boolean = false
    val action: AppScriptInfo? = action
    override val id: String = id
    override val config: AppScriptInfo?
        get() = action

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is LoadMoreAction -> false
        label != other.label -> false
        isLoading != other.isLoading -> false
        action != other.action -> false
        id != other.id -> false
        else -> true
    }

    /**
     * Mixes the loading flag in as 1 or 0 between the label and action hashes, keeping it
     * consistent with equals.
     */
    override fun hashCode(): Int = ((((label.hashCode() * 31 + (if (isLoading) 1 else 0)) * 31 + (action?.hashCode() ?: 0)) * 31 + id.hashCode()))

    override fun toString(): String = "LoadMoreAction(" +
            "label=$label, " +
            "isLoading=$isLoading, " +
            "action=$action" +
            "" + "$id)"
}
