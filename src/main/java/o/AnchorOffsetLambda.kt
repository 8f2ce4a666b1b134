/*
 * Places the measured box on one axis only, using x for a non-horizontal alignment line and y for
 * a horizontal one, and leaves the other coordinate at 0.
 */
package o

class AnchorOffsetLambda(internal val destinationParsePos: LayoutAlignmentLine,
                         internal val linkLabel: Float,
                         internal val sm: Int,
                         internal val closedFraction: Int,
                         internal val fullFraction: Int,
                         internal val swipeThreshold: MeasuredBox,
                         internal val linkLength: Int) : (MeasuredBox.Placement) -> Unit {
    override fun invoke(scope: MeasuredBox.Placement) {
        var y = 0
        // If linkLabel is specified, the offset is sm as given. Otherwise it counts back from the
        // far edge: closedFraction 100, fullFraction 20 and width 30 give x = 50.
        val x = if (destinationParsePos !is HorizontalLayoutAlignmentLine) (if (!DensityHelper.isSame(linkLabel, DensityHelper.unspecified())) sm else (closedFraction - fullFraction) - swipeThreshold.width) else 0
        if (destinationParsePos is HorizontalLayoutAlignmentLine) {
            // Same rule on the vertical axis, using linkLength and the box height in place of
            // closedFraction and width.
            y = if (!DensityHelper.isSame(linkLabel, DensityHelper.unspecified())) sm else (linkLength - fullFraction) - swipeThreshold.height
        }
        MeasuredBox.Placement.place(scope, swipeThreshold, x, y, null)
    }
}
