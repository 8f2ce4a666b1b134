/*
 * Holds a divider's color, thickness and margin, and reports the margin as its config value;
 * equality, hashing and the text form all use these three fields.
 */
package o

class DividerConfig protected constructor() :
    ConfigItem<Spacing.Margin>(null, 0) {
    lateinit var color: String

    @JvmField
    var thickness: Int = 0

    private lateinit var margin: Spacing.Margin
    /**
     * Reading the lateinit margin before it is assigned throws, as hashCode and toString would.
     */
    override fun value(): Spacing.Margin =
        margin

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DividerConfig) return false

        if (margin != other.margin) return false
        if (color != other.color) return false
        if (thickness != other.thickness) return false

        return true
    }

    override fun hashCode(): Int {
        // Each field is folded in with the multiplier 31, so configs that are equal also hash
        // equally.
        var result = margin.hashCode()
        result = 31 * result + color.hashCode()
        result = 31 * result + thickness
        return result
    }

    override fun toString(): String {
        return "DividerConfig(margin=$margin, " +
            "color=$color, " +
            "thickness=$thickness)"
    }
}
