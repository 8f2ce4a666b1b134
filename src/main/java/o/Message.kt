/*
 * Message wraps display text as a DisplayItem compared by value; MessageWithId adds a random id
 * that equals and hashCode include.
 */
package o

import java.util.UUID

data class Message(val value: String) : DisplayItem()

class MessageWithId private constructor(
    @JvmField val message: String,
    @JvmField val id: Long,
) {

    /**
     * The id is the top 64 bits of a random UUID, so two instances with the same text are normally
     * unequal.
     */
    constructor(message: String) : this(message, UUID.randomUUID().mostSignificantBits)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageWithId) return false
        if (message != other.message) return false
        return id == other.id
    }

    override fun hashCode(): Int {
        var result = message.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }

    override fun toString(): String {
        return "Message(message=$message, id=$id)"
    }
}
