package o

import androidx.compose.ui.graphics.Color

data class StreamColors(
  val content: List<Color>,
  val background: List<Color>,
  val extras: List<Color>,
  val primary: Long,
  val onPrimary: Long,
) {
  /**
   * Colors are compared as Compose colours (Color) rather than by raw Long equality.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is StreamColors) return false

    if (content != other.content) return false
    if (background != other.background) return false
    if (extras != other.extras) return false
    if (Color(primary.toULong()) != Color(other.primary.toULong())) return false
    if (Color(onPrimary.toULong()) != Color(other.onPrimary.toULong())) return false

    return true
  }

  override fun hashCode(): Int {
    var result = content.hashCode()
    result = 31 * result + background.hashCode()
    result = 31 * result + extras.hashCode()
    // Uses the Compose colour's hash, the counterpart of the check in equals.
    result = 31 * result + Color(primary.toULong()).hashCode()
    result = 31 * result + Color(onPrimary.toULong()).hashCode()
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
      "primary=${Color(primary.toULong())}, " +
      "onPrimary=${Color(onPrimary.toULong())})"
}
