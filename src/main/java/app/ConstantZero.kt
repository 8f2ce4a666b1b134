/*
 * Maps any input, including null, to the constant 0.
 */
package app

public object ConstantZero : Function1<Any?, Int> {
    override fun invoke(value: Any?): Int {
        return 0
    }
}
