/*
 * Holds the two named gesture kinds, backed by 0 and 9.
 */
package o

public object GestureTypes {
    public val LongPress: GestureType = GestureType(value = 0)

    public val TextHandleMove: GestureType = GestureType(value = 9)
}
