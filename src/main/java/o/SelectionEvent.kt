/*
 * Sealed selection events: home, or an item with a title, each passing a runActions flag.
 */
package o

sealed class SelectionEvent(runActions: Boolean) {

    data class HomeSelectionEvent(private val runActions: Boolean) : SelectionEvent(runActions)

    data class ItemSelectionEvent(
        private val runActions: Boolean,
        val title: String
    ) : SelectionEvent(runActions)
}
