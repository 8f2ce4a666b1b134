package app

/** Merges maps: values of the second win, nested maps are merged key by key. */
object MapMerger {
    fun merge(base: Map<String, Any>, overlay: Map<String, Any>): Map<String, Any> {
        val merged = LinkedHashMap(base)
        for ((key, value) in overlay) {
            val current = merged[key]
            @Suppress("UNCHECKED_CAST")
            merged[key] = if (current is Map<*, *> && value is Map<*, *>) {
                merge(current as Map<String, Any>, value as Map<String, Any>)
            } else {
                value
            }
        }
        return merged
    }
}
