/*
 * Sealed root for navigation targets, whose subclasses must live in this package and module.
 */
package common

sealed class NavigationTarget
