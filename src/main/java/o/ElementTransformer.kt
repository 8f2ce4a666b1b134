package o

/**
 * Maps an element to another element.
 */
interface ElementTransformer {
    /**
     * Implementations may return either the given element or a new one.
     */
    fun transform(element: Element): Element
}
