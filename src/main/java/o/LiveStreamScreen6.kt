/*
 * Flips the menu-open flag by reading it and writing its negation.
 */
package o

class LiveStreamScreen6(
    private val cpu: ViewState,
) : () -> Unit {
    override operator fun invoke() {
        cpu.isMenuOpen.apply {
            write(!this.read())
        }
    }
}
