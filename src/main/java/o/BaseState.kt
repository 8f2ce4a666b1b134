/*
 * Declares an empty sealed root type whose subclasses stay within this module.
 */
package o

sealed class BaseState
