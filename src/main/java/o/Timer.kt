/*
 * Holds a value, a listener and a count. valueAtMillis multiplies milliseconds by 1,000,000 before
 * calling valueAtNanos, so 5 ms becomes 5,000,000 ns.
 */
package o

class Timer {

    @JvmField
    var value: Any? = null

    private var listener: TimerListener? = null

    @JvmField
    var count = 0

    internal constructor(listener: TimerListener?) {
        value = Any()
        this.listener = listener
        count = 0
    }

    /**
     * Unlike the internal constructor, this one leaves value as null.
     */
    constructor()

    companion object {
        /** Evaluates the spec at a time given in milliseconds. */
        @JvmStatic
        fun <V : PreviewView.ImplementationMode> valueAtMillis(
            count: VectorSpec<V>,
            l: Long,
            mode: V,
            mode1: V,
            mode2: V
        ): V = count.valueAtNanos(l * 1000000L, mode, mode1, mode2)
    }

}
