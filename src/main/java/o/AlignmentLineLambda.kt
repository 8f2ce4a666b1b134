/*
 * Adds three named properties to the debug inspector info: the alignment line, plus the before and
 * after padding values, each float passed through DensityHelper.wrap first.
 */
package o

class AlignmentLineLambda(internal val linkLabel: LayoutAlignmentLine,
                          internal val bottomPadding: Float,
                          internal val afterContentPadding: Float) : (DebugInspector.Info) -> Unit {
    override fun invoke(info: DebugInspector.Info) {
        info.properties.items.add(NamedValue("alignmentLine", linkLabel))
        info.properties.items.add(NamedValue("before", DensityHelper.wrap(bottomPadding)))
        info.properties.items.add(NamedValue("after", DensityHelper.wrap(afterContentPadding)))
    }
}
