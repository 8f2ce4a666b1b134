/*
 * A Bridge whose convert turns a Lens from T into a Holder of C.
 */
package o

interface BridgeTop<T> : Bridge<T> {
    fun <C : MappedValue> convert(lens: Lens<T, C>): Holder<C>
}
