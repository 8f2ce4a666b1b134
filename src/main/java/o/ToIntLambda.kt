package o

import kotlin.jvm.internal.Lambda

class ToIntLambda internal constructor() : Lambda<Int>(1), Function1<Any?, Int> {
    companion object {
        @JvmField
        val INSTANCE = ToIntLambda()
    }

    /**
     * Throws ClassCastException when the argument is null or not a Number.
     */
    override fun invoke(o: Any?): Int = (o as Number).toInt()
}
