package o

/**
 * A [VectorSpec] that interpolates between [keyframes], each of which maps a point in time to a
 * value and the [Easing] used from that point on, in a [durationMillis] block of time.
 *
 * An example of times to values could look like
 * ```
 * 0 to F1
 * 500 to F2
 * 1000 to F3
 * ```
 *
 * The delay is always zero; the delay passed in is not applied.
 */
internal class KeyframeSpec<V : VectorValue> internal constructor(
    private val keyframes: Map<Int, Pair<V, Easing>>,
    private val durationMs: Int,
    @Suppress("UNUSED_PARAMETER") delayMs: Int
) : VectorSpec<V> {
    /**
     * Created once from the first initialValue and reused afterwards.
     */
    private lateinit var valueVector: V
    private lateinit var velocityVector: V
    private val delay: Int = 0

    override fun isInfinite(): Boolean {
        return false
    }

    override val durationMillis: Int
        get() = durationMs

    override val delayMillis: Int
        get() = delay

    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V {
        val playTimeMillis = playTimeNanos / 1_000_000L
        val clippedPlayTime = (playTimeMillis - delayMillis).coerceIn(0, durationMillis.toLong())
            .toInt()
        // A play time exactly on a keyframe returns that keyframe's value without easing.
        if (keyframes.containsKey(clippedPlayTime)) {
            return keyframes.getValue(clippedPlayTime).first
        }

        if (clippedPlayTime >= durationMillis) {
            return targetValue
        } else if (clippedPlayTime <= 0) {
            return initialValue
        }

        var easing: Easing = LinearEasing

        var start = 0
        var startValue = initialValue
        var end = durationMillis
        var endValue = targetValue

        // Find the closest keyframes before and after the current play time
        keyframes.forEach { (timestamp: Int, value: Pair<V, Easing>) ->
            if (clippedPlayTime > timestamp && timestamp >= start) {
                start = timestamp
                startValue = value.first
                easing = value.second
            } else if (clippedPlayTime < timestamp && timestamp <= end) {
                end = timestamp
                endValue = value.first
            }
        }

        // Never zero here, because start is below the play time and end is above it.
        val animationDuration = end - start
        val playTime = clippedPlayTime - start
        val fraction = easing.transform(playTime / animationDuration.toFloat())
        // Initialize the value and velocity vectors from the size of initialValue if not yet initialized
        ensureVectors(initialValue)

        val targetSize = startValue.size
        for (i in 0 until targetSize) {
            valueVector[i] = lerp(startValue[i], endValue[i], fraction)
        }

        // The same vector is returned on every call, so each result is overwritten by the next.
        return valueVector
    }

    /**
     * Approximates the velocity from the difference between the values at playTime - 1 and
     * playTime, in milliseconds.
     *
     * Returns [initialVelocity] when the play time is not past zero.
     */
    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V {
        val playTimeMillis = playTimeNanos / 1_000_000L
        val clippedPlayTime = (playTimeMillis - delayMillis).coerceIn(0, durationMillis.toLong())

        // At time zero there is no earlier sample, so the given velocity is returned.
        if (clippedPlayTime <= 0) return initialVelocity

        val start = getValueFromMillis(
            clippedPlayTime - 1,
            initialValue,
            targetValue,
            initialVelocity
        )

        // Keep the earlier sample, since the next call may overwrite the vector it lives in.
        ensureVectors(initialValue)
        for (i in 0 until start.size) {
            velocityVector[i] = start[i]
        }

        val end = getValueFromMillis(
            clippedPlayTime,
            initialValue,
            targetValue,
            initialVelocity
        )

        // Initialize the value and velocity vectors from the size of initialValue if not yet initialized
        ensureVectors(initialValue)

        for (i in 0 until start.size) {
            // Samples are 1 ms apart, so multiplying by 1000 gives a change per second.
            velocityVector[i] = (end[i] - velocityVector[i]) * 1000f
        }

        return velocityVector
    }

    private fun ensureVectors(initialValue: V) {
        if (!::valueVector.isInitialized) {
            valueVector = initialValue.newVector()
            velocityVector = initialValue.newVector()
        }
    }
}
