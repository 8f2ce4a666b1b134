/*
 * Abstract base giving each instance an id taken from a random UUID's upper 64 bits.
 */
package o

import java.util.UUID

abstract class UniqueId private constructor(val id: Long) {
    constructor() : this(UUID.randomUUID().mostSignificantBits)
}
