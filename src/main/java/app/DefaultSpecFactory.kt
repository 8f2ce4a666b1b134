/*
 * Builds a MotionSpec from fixed defaults inside a composer group, ignoring the segment and
 * changed arguments.
 */
package app

public object DefaultSpecFactory : Function3<SegmentOwner.Segment, GroupComposer, Int, MotionSpec> {
    override fun invoke(segment: SegmentOwner.Segment, composer: GroupComposer, changed: Int): MotionSpec {
        composer.startGroup(-251233035)
        val spec = Defaults.createSpec(0.0f, 0.0f, null, 7)
        composer.endGroup()
        return spec
    }
}
