/*
 * Disables the player through its manager, then marks the view as closed.
 */
package o

class LiveStreamScreen12(
    private val cpu: ViewState,
) : () -> Unit {
    override fun invoke() {
        LiveStreamSupport.playerManager().run {
            setEnabled(false)
        }
        cpu.isClosed.write(true)
    }
}
