/*
 * Builds a 101-entry table from a sampled cubic curve once, on first use of the object, and
 * answers time fractions by linear interpolation between neighbouring samples. deceleration is a
 * separate logarithmic formula that shares no state with the table.
 */
package o

import kotlin.math.abs
import kotlin.math.ln

/**
 * Sampled fling curve, used to interpolate the travelled distance and the velocity over time.
 */
object EasingTable {
    data class FlingResult(val distanceCoefficient: Float, val velocityCoefficient: Float)

    /**
     * Distance samples at 100 intervals between 0 and 1.
     */
    private val splinePositions = FloatArray(101)

    /**
     * For each i from 0 to 99 the target is alpha = i/100. A bisection finds where one cubic
     * reaches alpha within 1e-5, and a second cubic evaluated at that same point becomes the
     * stored sample.
     */
    init {
        // Second table with the coefficients swapped; it is computed but not kept.
        val mirroredTable = FloatArray(101)

        /**
         * These lower bounds are not reset per sample, so each bisection starts from the point
         * found for the previous, smaller alpha.
         */
        var xMin = 0.0f
        var yMin = 0.0f
        for (i in 0 until 100) {
            val alpha = i / 100.0f

            var xMax = 1.0f
            while (true) {
                val x = (xMax - xMin) / 2.0f + xMin
                val oneMinusX = 1.0f - x
                val coef = x * 3.0f * oneMinusX
                val cube = x * x * x
                val tx = (oneMinusX * 0.175f + x * 0.35000002f) * coef + cube
                if (abs(tx - alpha) < 1e-05) {
                    splinePositions[i] = coef * (oneMinusX * 0.5f + x) + cube
                    break
                }
                if (tx > alpha) {
                    xMax = x
                } else {
                    xMin = x
                }
            }

            var yMax = 1.0f
            while (true) {
                val y = (yMax - yMin) / 2.0f + yMin
                val oneMinusY = 1.0f - y
                val coef = y * 3.0f * oneMinusY
                val cube = y * y * y
                val dy = (oneMinusY * 0.5f + y) * coef + cube
                if (abs(dy - alpha) < 1e-05) {
                    mirroredTable[i] = coef * (oneMinusY * 0.175f + y * 0.35000002f) + cube
                    break
                }
                if (dy > alpha) {
                    yMax = y
                } else {
                    yMin = y
                }
            }
        }

        /**
         * The loop fills indices 0 to 99 only. Index 100 is set here so that flingPosition can
         * read it as the next sample when index is 99.
         */
        splinePositions[100] = 1.0f
    }

    /**
     * Interpolates the distance and velocity coefficients at the given time fraction.
     *
     * @param time Time fraction of the animation.
     */
    @JvmStatic
    fun flingPosition(time: Float): FlingResult {
        val index = (time * 100.0f).toInt()

        val distance: Float
        val velocity: Float

        if (index < 100) {
            val tInf = index / 100.0f
            val next = index + 1
            val distInf = splinePositions[index]
            // Truncation picks the sample at or below time, then uses the slope to its neighbour.
            // For example, time 0.255 gives index 25, velocity (p[26] - p[25]) / 0.01, and
            // distance p[25] + 0.005 * velocity.
            velocity = (splinePositions[next] - distInf) / (next / 100.0f - tInf)
            distance = distInf + (time - tInf) * velocity
        } else {
            // A time of 1.0 or more gives index 100 or higher, which is treated as the end of the
            // curve, at rest.
            distance = 1.0f
            velocity = 0.0f
        }

        return FlingResult(distance, velocity)
    }

    @JvmStatic
    fun deceleration(velocity: Float, friction: Float): Double {
        // A zero velocity yields ln(0), which is negative infinity.
        return ln((abs(velocity) * 0.35f).toDouble() / friction)
    }
}
