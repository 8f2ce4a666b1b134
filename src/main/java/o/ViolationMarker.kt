/*
 * Restates the three violation callbacks. NoOp ignores them all. Provider creates a marker for
 * each Violation, with DefaultMarkerProvider as its Default.
 */
package o

interface ViolationMarker : Violation.AudioAttributesCompatParcelizer {
    override fun AudioAttributesCompatParcelizer()
    override fun onStart(violation: Violation)
    override fun onCancel(violation: Violation)

    companion object {
        /** Marker that ignores every callback. */
        val NoOp: ViolationMarker = object : ViolationMarker {
            override fun onStart(violation: Violation) {}
            override fun onCancel(violation: Violation) {}
            override fun AudioAttributesCompatParcelizer() {}
        }
    }

    /**
     * rangeState is mutable and nullable, so it can be swapped or cleared after construction.
     */
    class RangeHolder(
        val sizeModifier: `SizeKt$createWrapContentSizeModifier$2`,
        val index: Int,
        var rangeState: `LazyListItemProviderKt$rememberLazyListItemProvider$nearestItemsRangeState$2`<Any>?
    )

    interface Provider {
        fun create(violation: Violation): ViolationMarker

        companion object {
            val Default: Provider = DefaultMarkerProvider()
        }

        /**
         * index is private, so it is set at construction but not readable from outside.
         */
        class Entry(val key: Int, val objectKey: Any?, val location: Int, val nodes: Int, private val index: Int)
    }
}
