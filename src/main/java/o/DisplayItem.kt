package o

/**
 * Base of items shown in a list, such as Message.
 */
open class DisplayItem
