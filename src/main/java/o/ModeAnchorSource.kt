/*
 * Builds one anchor for each index from zero up to mode.RemoteActionCompatParcelizer(), pairing
 * first and second with mode.read(index). anchorAt returns that list entry, and indexes out of
 * range throw.
 */
package o

class ModeAnchorSource internal constructor(
    internal val mode: PreviewView.ImplementationMode,
    internal val first: Float,
    internal val second: Float
) : AnchorSource {
    private val list: List<ConstraintAnchor.Type> =
        (0 until mode.RemoteActionCompatParcelizer()).map { ConstraintAnchor.Type(first, second, mode.read(it)) }

    override fun anchorAt(i: Int): Anchor = list[i]
}
