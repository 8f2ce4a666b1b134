package o

data class StreamColors(
  val content: List<ColorUtils>,
  val background: List<ColorUtils>,
  val extras: List<ColorUtils>,
  val primary: Long,
  val onPrimary: Long,
) {
  /**
   * Colors are compared with ColorUtils.sameValue rather than raw Long equality.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is StreamColors) return false

    if (content != other.content) return false
    if (background != other.background) return false
    if (extras != other.extras) return false
    if (!ColorUtils.sameValue(primary, other.primary)) return false
    if (!ColorUtils.sameValue(onPrimary, other.onPrimary)) return false

    return true
  }

  override fun hashCode(): Int {
    var result = content.hashCode()
    result = 31 * result + background.hashCode()
    result = 31 * result + extras.hashCode()
    // Uses ColorUtils.hash, the counterpart of the sameValue check in equals.
    result = 31 * result + ColorUtils.hash(primary)
    result = 31 * result + ColorUtils.hash(onPrimary)
    return result
  }

  /**
   * Long colors print through ColorUtils.describe instead of as raw numbers.
   */
  override fun toString(): String =
    "LiveStreamColors(" +
      "content=$content, " +
      "background=$background, " +
      "extras=$extras, " +
      "primary=${ColorUtils.describe(primary)}, " +
      "onPrimary=${ColorUtils.describe(onPrimary)})"
}
