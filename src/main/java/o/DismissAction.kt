/*
 * Callback that sets the state's flag to false when invoked.
 */
package o

private class DismissAction(
    private val state: ViewState,
) : () -> Unit {
    override fun invoke() {
        state.flag.set(false)
    }
}
