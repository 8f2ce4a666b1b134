/*
 * Pairs media with text under a MediaTextConfig, keeping the id and action it also passes to
 * ContentElement in private fields and returning them from the action() and id() overrides.
 */
package elements

import com.prirero.android.models.AppScriptInfo
import o.MediaTextConfig

/**
 * Element pairing media with text, carrying an optional action and a config.
 */
internal class MediaTextElement(id: String, action: AppScriptInfo?, val config: MediaTextConfig) : ContentElement(id, action) {
    private val id: String = id
    private val action: AppScriptInfo? = action

    override fun action(): AppScriptInfo? = action
    override fun id(): String = id

    /**
     * Checks identity first, then type, then id, action and config in turn, and the first mismatch
     * decides.
     */
    override fun equals(other: Any?): Boolean = if (this === other) {
        true
    } else if (other !is MediaTextElement) {
        false
    } else if (id() != other.id()) {
        false
    } else if (action() != other.action()) {
        false
    } else config == other.config


    override fun hashCode(): Int = ((id().hashCode() * 31 + (action()?.hashCode() ?: 0)) * 31 + config.hashCode())

    override fun toString(): String {
        return ("MediaTextElement(id=" + id() + ", action=" + action() + ", config=" + config + ')')
    }
}
