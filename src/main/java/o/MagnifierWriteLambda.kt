/*
 * Copies each entry's current measured value into its paired holder, following the order of the
 * list.
 */
package o

class MagnifierWriteLambda(private val entries: List<Pair<SheetStateHolder, PainterMeasure>>) :
    (SheetStateHolder.Scope) -> Unit {
    public override fun invoke(scope: SheetStateHolder.Scope) {
        val list = this.entries
        var index = 0
        val size = list.size
        // An indexed loop walks the list without an iterator, and an empty list does nothing.
        while (index < size) {
            val pair = list[index]

            val painterMeasureValue = pair.second.value
            // The value is read at the moment of the call, and null is passed as the third
            // argument every time.
            SheetStateHolder.Scope.update(pair.first, painterMeasureValue, null)

            index++
        }
    }
}
