/*
 * Marker interface whose nested Listener receives the five toolbar clicks: search, share, edit,
 * grid and QnA.
 */
package o

interface ToolbarActions {
    interface Listener {
        fun onSearchClicked()
        fun onShareClicked()
        fun onEditClicked()
        fun onGridClicked()
        fun onQnAClicked()
    }
}
