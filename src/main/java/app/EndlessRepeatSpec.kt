/*
 * Describes an animation repeated without end. toVectorized converts the wrapped timed spec
 * through the converter and wraps the result with the repeat mode and start offset. Equality and
 * hash both use all three fields, so equal specs hash alike.
 */
package app

import androidx.compose.animation.core.RepeatMode

class EndlessRepeatSpec<T>(
    private val animation: TimedMotionSpec<T>,
    private val repeatMode: RepeatMode,
    private val startOffset: Long,
) : MotionSpec<T> {
    override fun <V : MotionVector> toVectorized(
        converter: VectorConverter<T, V>,
    ): VectorizedMotion<V> {
        val vectorized = VectorizedEndlessRepeat(animation.toVectorizedTimed(converter), repeatMode, startOffset)
        return vectorized
    }

    override fun equals(other: Any?): Boolean {
        if (other !is EndlessRepeatSpec<*>) {
            return false
        }
        return other.animation == animation &&
                other.repeatMode == repeatMode &&
                other.startOffset == startOffset
    }

    override fun hashCode(): Int =
        (((animation.hashCode() * 31) +
                repeatMode.hashCode()) * 31) +
                startOffset.hashCode()
}
