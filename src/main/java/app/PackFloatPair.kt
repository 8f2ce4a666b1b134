/*
 * Packs two floats into one 64-bit value, with the first's raw bits in the upper half and the
 * second's in the lower half.
 */
package app

public object PackFloatPair : Function1<FloatPair, PackedFloats> {
    override fun invoke(pair: FloatPair): PackedFloats {
        val first = pair.first
        val second = pair.second
        // The mask keeps a second value with the sign bit set, such as -0.0f, from filling the
        // upper half with ones.
        return PackedFloats.wrap(
            PackedFloats.pack(
                ((first.toBits().toLong() shl 32) or (second.toBits().toLong() and 0xFFFFFFFFL))
            )
        )
    }
}
