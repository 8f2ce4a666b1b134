package o

import androidx.compose.ui.graphics.Color as ColorUtils

data class StreamColors(
  val content: List<ColorUtils>,
  val background: List<ColorUtils>,
  val extras: List<ColorUtils>,
  val primary: Long,
  val onPrimary: Long,
) {
  /**
   * Colors are compared as Compose colours (ColorUtils) rather than by raw Long equality.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is StreamColors) return false

    if (content != other.content) return false
    if (background != other.background) return false
    if (extras != other.extras) return false
    if (ColorUtils(primary.toULong()) != ColorUtils(other.primary.toULong())) return false
    if (ColorUtils(onPrimary.toULong()) != ColorUtils(other.onPrimary.toULong())) return false

    return true
  }

  override fun hashCode(): Int {
    var result = content.hashCode()
    result = 31 * result + background.hashCode()
    result = 31 * result + extras.hashCode()
    // Uses the Compose colour's hash, the counterpart of the check in equals.
    result = 31 * result + ColorUtils(primary.toULong()).hashCode()
    result = 31 * result + ColorUtils(onPrimary.toULong()).hashCode()
    return result
  }

  /**
   * Long colors print as Compose colours instead of as raw numbers.
   */
  override fun toString(): String =
    "LiveStreamColors(" +
      "content=$content, " +
      "background=$background, " +
      "extras=$extras, " +
      "primary=${ColorUtils(primary.toULong())}, " +
      "onPrimary=${ColorUtils(onPrimary.toULong())})"
}
