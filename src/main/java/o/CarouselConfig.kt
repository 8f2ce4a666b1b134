/*
 * Pairs a required margin with a child weight, and callback() returns that margin.
 */
package o

internal data class CarouselConfig(val margin: CarouselMargin, val childWeight: Double) :
    CarouselBase(margin) {
    override fun callback(): CarouselMargin {
        return margin
    }
}
