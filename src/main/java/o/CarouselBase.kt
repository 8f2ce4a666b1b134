/*
 * Sealed base storing an optional CarouselMargin, which an overridable callback() returns.
 */
package o

sealed class CarouselBase(callback: CarouselMargin?) {
    private val callback: CarouselMargin?
    open fun callback(): CarouselMargin? {
        return callback
    }

    init {
        this.callback = callback
    }
}
