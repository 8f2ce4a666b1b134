/*
 * Holds a major.minor.patch version whose description appears only in toString. Ordering packs the
 * three numbers into one BigInteger, with major in the highest 32 bits. For non-negative fields
 * this compares major, then minor, then patch. Equality and hashCode also ignore the description.
 */
package o

import java.math.BigInteger

class SemanticVersion private constructor(
    major: Int,
    minor: Int,
    patch: Int,
    private val description: String,
) : Comparable<SemanticVersion> {

    val major = major
    val minor = minor
    val patch = patch
    private val packed by lazy {
        // pack the 3 ints as 3 32bit ints into a single BigInteger
        BigInteger.valueOf(major.toLong()).shiftLeft(32)
            .or(BigInteger.valueOf(minor.toLong()))
            .shiftLeft(32)
            .or(BigInteger.valueOf(patch.toLong()))
    }

    fun compareWith(callback: SemanticVersion) = packed.compareTo(callback.packed)

    override fun compareTo(other: SemanticVersion) = compareWith(other)

    override fun toString(): String {
        // A blank description is omitted, so V0_1_0 prints as 0.1.0.
        return "$major.$minor.$patch${if (description.isNotBlank()) "-$description" else ""}"
    }

    override fun equals(other: Any?): Boolean {
        return if (other is SemanticVersion) {
            major == other.major &&
                minor == other.minor &&
                patch == other.patch
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + major
        result = 31 * result + minor
        result = 31 * result + patch
        return result
    }

    companion object {
        private val ZERO = SemanticVersion(0, 0, 0, "")
        val V0_1_0 = SemanticVersion(0, 1, 0, "")
        private val V1_0_0 = SemanticVersion(1, 0, 0, "")
    }
}
