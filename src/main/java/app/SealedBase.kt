/*
 * Subclasses must use the Byte constructor, whose argument is unused, because the no-argument
 * constructor is private.
 */
package app

abstract class SealedBase private constructor() {
    constructor(b: Byte) : this()
}
