/*
 * Feeds the lower 32 bits through the transform and packs the result, read as unsigned, into a
 * size.
 */
package app

public class LowBitsSizeMapper(private val transform: Function1<Int, Int>) : Function1<PackedInts, PackedSize> {
    override fun invoke(value: PackedInts): PackedSize = value.packed.let { packed ->
        val invoke = transform.invoke(PackedInts.lowBits(packed))
        // Masking turns a result of -1 into 4294967295 instead of a negative long.
        PackedSize.pack(PackedSize.unsigned(invoke.toLong() and 0xFFFFFFFFL))
    }
}
