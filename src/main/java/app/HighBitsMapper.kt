/*
 * Rewrites the upper 32-bit half of a packed value through the transform and keeps the lower half
 * as it was.
 */
package app

public class HighBitsMapper(private val transform: Function1<Int, Int>) :
    Function1<PackedInts, PackedInts> {
    override fun invoke(value: PackedInts): PackedInts = value.packed.let {
        val invoke = transform.invoke(PackedInts.highBits(it))
        // The mask keeps a negative low int, such as -1, from sign-extending over the new high
        // half.
        PackedInts.wrap(
            PackedInts.pack(
                ((invoke.toLong() shl 32) or (PackedInts.lowBits(it).toLong() and 0xFFFFFFFFL))
            )
        )
    }
}
