package o

import kotlin.jvm.internal.Lambda

class NumberToIntLambda internal constructor() : Lambda<Int>(1), Function1<Any?, Int> {
    companion object {
        @JvmField
        val INSTANCE = NumberToIntLambda()
    }

    /**
     * Throws ClassCastException when the argument is null or not a Number.
     */
    override fun invoke(o: Any?): Int = (o as Number).toInt()
}

// Offset for the overlay's enter animation: the full distance
internal object ToIntLambda : (Int) -> Int {
    /**
     * Identity map: 48 in gives 48 out.
     */
    override fun invoke(offset: Int): Int {
        return offset
    }
}
