/*
 * Implements TextResolver by handing back its input: each method returns the id, name or type it
 * was given, never reads attributes or format arguments, and resolveAttributes always returns
 * "raw".
 */
package o

class RawTextResolver : TextResolver {
    private var attributeMap: MutableMap<String, Any> = HashMap()

    override fun resolve(resourceId: String): String {
        return resourceId ?: "raw"
    }

    override fun resolveText(resourceId: String): String {
        return resourceId ?: "raw"
    }

    override fun resolveOrRaw(resourceId: String?): String {
        // This is the only id parameter declared nullable; null yields "raw".
        return resourceId ?: "raw"
    }

    override fun resolveWithAttributes(name: String, attributes: Map<String, Any?>): String {
        return name ?: "raw"
    }

    /**
     * This returns name, ignoring type and attributes.
     */
    override fun resolveNamed(name: String, type: String, attributes: Map<String, Any?>?): String {
        return name ?: "raw"
    }

    override fun resolveType(type: String, attributes: Map<String, Any?>): String {
        return type ?: "raw"
    }

    override fun resolveTyped(name: String, type: String): String {
        return name ?: "raw"
    }

    override fun resolveAttributes(
        attributes: Map<String, Any?>,
        withoutKey: Boolean
    ): String {
        return "raw"
    }

    override fun updateAttributes(attributes: Map<String, Any?>) {
    }

    /**
     * The args are not put into the result; name comes back as given, or "raw" when it is null.
     */
    override fun format(name: String?, vararg args: Any?): String {
        return name ?: "raw"
    }

    /**
     * This returns the same map instance on every call, and updateAttributes leaves it unchanged.
     */
    override fun attributes(): Map<String, Any> {
        return attributeMap
    }
}
