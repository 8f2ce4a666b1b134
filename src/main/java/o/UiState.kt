/*
 * Holds a screen's state; the defaults mean no data, no error, not busy and online.
 */
package o

data class UiState<T>(
    val data: T? = null,
    private val error: String? = null,
    val loading: Boolean = false,
    val refreshing: Boolean = false,
    val syncing: Boolean = false,
    val isOnline: Boolean = true
)
