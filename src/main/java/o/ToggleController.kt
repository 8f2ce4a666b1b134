/*
 * Interface exposing an enabled check, a refresh call, and a state-change listener callback.
 */
package o

interface ToggleController {
  fun isEnabled(): Boolean
  fun refresh()

  interface Listener {
    fun onStateChanged(doTapToRemove: Boolean)
  }
}
