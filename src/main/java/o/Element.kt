package o

/**
 * The element ElementTransformer maps (the left-out ClassMappedDispatcher keys its handlers by its kinds). Neither calls
 * a member of it, so it has none.
 */
interface Element
