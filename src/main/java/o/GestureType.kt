/*
 * Wraps an Int without boxing; toString names only the two GestureTypes constants and returns
 * Invalid for any other value.
 */
package o

@JvmInline
public value class GestureType(
    private val value: Int
) {
    public override fun toString(): String = when (this) {
        GestureTypes.LongPress -> "LongPress"
        GestureTypes.TextHandleMove -> "TextHandleMove"
        else -> "Invalid"
    }

    public companion object
}
