package o

/**
 * As a data class, two messages with the same value are equal.
 */
data class Message(val value: String) : DisplayItem()
