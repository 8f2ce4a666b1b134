/*
 * Pairs a key with a random long id, so two events made with the same key still differ in equality
 * and hashing.
 */
package o

import java.util.UUID

/**
 * Class representing an event.
 *
 * @property id - uniqueID
 * @property key - key of the event
 *
 */
class SnackbarEvent private constructor(@JvmField val id: Long, @JvmField val key: String) {

    /**
     * The id is the high 64 bits of a random UUID.
     */
    constructor(key: String) : this(UUID.randomUUID().mostSignificantBits, key)

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + key.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SnackbarEvent) return false
        // Equality needs both the id and the key to match.
        if (id != other.id) return false
        if (key != other.key) return false
        return true
    }

    override fun toString(): String {
        return "SnackbarEvent(id=$id, key=$key)"
    }
}
