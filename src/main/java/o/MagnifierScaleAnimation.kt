/*
 * Animates the scale up to 1, then back to 0.
 */
package o

suspend fun animateMagnifierScale(animatable: Animatable<Float, ScaleType>) {
    animatable.animateTo(1.0f)
    // This runs only after the first animation finishes, because both calls suspend.
    animatable.animateWith(
        0.0f,
        MagnifierScale.scaleType()
    )
}
