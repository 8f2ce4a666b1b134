package o

/**
 * The element ElementTransformer maps (L3's left-out ClassMappedDispatcher keys its handlers by its kinds). Neither calls
 * a member of it, so it has none.
 */
interface Element
