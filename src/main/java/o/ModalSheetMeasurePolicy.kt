/*
 * Measures every child with the incoming constraints and sizes the layout to the largest child
 * width and largest child height. It publishes that size through the SizeReceiver's state during
 * measure, then places every child at the top-left corner. Intrinsic queries return the largest
 * answer among the children.
 */
package o

class ModalSheetMeasurePolicy(
    private val offsetWriter: WrapContentDimension.SizeReceiver
) : ModalBottomSheetContent {
    override fun measure(
        measureScope: MeasureScope,
        list: List<Measurable>,
        constraints: Long
    ): MeasureResult {
        // Each child gets the parent's constraints unchanged, so no child is limited by its
        // siblings.
        val placeables = list.map { measurable -> measurable.measure(constraints) }
        val mw = placeables.maxByOrNull { it.width }?.width
            ?: 0
        // The widest and tallest can be different children: sizes 100x20 and 40x80 give 100x80,
        // packed as (100 shl 32) or 80. An empty list gives 0x0.
        val mh = placeables.maxByOrNull { it.height }?.height
            ?: 0
        // width in the high 32 bits, height in the low 32 bits
        offsetWriter.state.setValue(
            IconSize.box(
                IconSize.create((mw.toLong() shl 32) or (mh.toLong() and 0xffffffffL))
            )
        )
        // The size is already written to state before the layout result is returned.
        return measureScope.layout(mw, mh, emptyMap(), { _ ->
            placeables.forEach { child ->
                Placeable.PlacementScope.place(child, 0, 0, null)
            }
        })
    }

    /**
     * Each of the four intrinsic queries takes the maximum over the children, or 0 when the list
     * is empty.
     */
    override fun minIntrinsicWidth(
        scope: IconSlot,
        list: List<IconSemanticsNode>,
        size: Int
    ) = list.asSequence().map { it.minIntrinsicWidth(size) }.maxOrNull() ?: 0

    override fun minIntrinsicHeight(
        scope: IconSlot,
        list: List<IconSemanticsNode>,
        size: Int
    ) = list.asSequence().map { it.minIntrinsicHeight(size) }.maxOrNull() ?: 0

    override fun maxIntrinsicWidth(
        scope: IconSlot,
        list: List<IconSemanticsNode>,
        size: Int
    ) = list.asSequence().map { it.maxIntrinsicWidth(size) }.maxOrNull() ?: 0

    override fun maxIntrinsicHeight(
        scope: IconSlot,
        list: List<IconSemanticsNode>,
        size: Int
    ) = list.asSequence().map { it.maxIntrinsicHeight(size) }.maxOrNull() ?: 0
}
