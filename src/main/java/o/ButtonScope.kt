/*
 * A sealed base with no members; every subclass must be declared in this package and module.
 */
package o

public sealed class ButtonScope
