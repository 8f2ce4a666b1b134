/*
 * Declares a single callback taking two strings, which FocusedComputer passes on as its animation.
 */
package o

interface FocusAnimation {
    fun report(alertMessage: String, ex: String)
}
