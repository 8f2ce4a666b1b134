/*
 * Holds a fixed set of Long constants, each produced by passing a literal through
 * CheckDrawFraction.mask.
 */
package o

/**
 * As a Kotlin object, all fields are computed together once, when the object is first accessed,
 * and are then shared by every caller.
 */
object MagnifierDebugInfo {
    /**
     * Each stored value is whatever mask returns for its literal, not the literal itself, so
     * changing a constant means changing the literal passed in.
     */
    val packed01: Long = CheckDrawFraction.mask(124554051584L)
    val packed02: Long = CheckDrawFraction.mask(133143986176L)
    val packed03: Long = CheckDrawFraction.mask(154618822656L)
    val packed04: Long = CheckDrawFraction.mask(214748364800L)
    val packed05: Long = CheckDrawFraction.mask(223338299392L)
    val packed06: Long = CheckDrawFraction.mask(231928233984L)
    val packed07: Long = CheckDrawFraction.mask(313532612608L)
    val packed08: Long = CheckDrawFraction.mask(90194313216L)
    val packed09: Long = CheckDrawFraction.mask(94489280512L)
    val packed10: Long = CheckDrawFraction.mask(81604378624L)
    val packed11: Long = CheckDrawFraction.mask(85899345920L)
    val packed12: Long = CheckDrawFraction.mask(395136991232L)
    val packed13: Long = CheckDrawFraction.mask(399431958528L)
    val packed14: Long = CheckDrawFraction.mask(523986010112L)
    val packed15: Long = CheckDrawFraction.mask(528280977408L)
    val packed16: Long = CheckDrawFraction.mask(532575944704L)
    val packed17: Long = CheckDrawFraction.mask(283467841536L)
    val packed18: Long = CheckDrawFraction.mask(287762808832L)
    val packed19: Long = CheckDrawFraction.mask(481036337152L)
    val packed20: Long = CheckDrawFraction.mask(1198295875584L)
    val packed21: Long = CheckDrawFraction.mask(1189705940992L)
    val packed22: Long = CheckDrawFraction.mask(261993005056L)
}
