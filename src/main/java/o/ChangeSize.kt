/*
 * Bundles the alignment, size mapping, animation spec and clip flag for a size change.
 */
package o

data class ChangeSize(
  val alignment: AlignmentValue,
  val size: (SizeValue) -> SizeValue,
  val animationSpec: AnimationSpecValue<SizeValue>,
  val clip: Boolean
)
