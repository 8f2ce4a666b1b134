/*
 * Declares a stateless singleton with no members or behavior.
 */
package o

object EmptyListener
