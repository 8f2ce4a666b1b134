/*
 * Image element holding an id, an optional action, a config and a url, with equality and hashing
 * over all four fields.
 */
package app

import com.prirero.android.models.AppScriptInfo

class ImageElement(
    override val id: String,
    override val action: AppScriptInfo?,
    val config: ImageConfig,
    val url: String
) : Element(id, action, config) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is ImageElement) {
            return false
        }

        val data = other
        if (id != data.id) {
            return false
        }

        if (action != data.action) {
            return false
        }

        if (config != data.config) {
            return false
        }

        return url == data.url
    }

    /**
     * Combines the fields in declaration order with multiplier 31, using 0 for a null action. For
     * example, id hash 1, a null action, config hash 2 and url hash 3 give ((31+0)*31+2)*31+3 =
     * 29856.
     */
    override fun hashCode(): Int {
        val i3: Int = id.hashCode()

        var i4 = 0
        if (action != null) {
            i4 = action.hashCode()
        }

        return ((i3 * 31 + i4) * 31 + config.hashCode()) * 31 + url.hashCode()
    }

    override fun toString(): String {
        return "ImageElement(id=$id, action=$action, config=$config, url=$url)"
    }
}
