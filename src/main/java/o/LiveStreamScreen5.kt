/*
 * Writes the given boolean into the view state's expanded flag.
 */
package o

class LiveStreamScreen5(
    private val cpu: ViewState,
) : (Boolean) -> Unit {
    override operator fun invoke(booleanValue: Boolean) {
        cpu.isExpanded.write(booleanValue)
    }
}
