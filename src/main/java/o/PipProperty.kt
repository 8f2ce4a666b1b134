/*
 * Records a picture-in-picture analytics event with value equality over its duration, state and
 * optional parameter map. The nested ConsumeFlingConnection returns velocity or offset only on the
 * axes enabled at construction. Its animate passes velocity through only while the holder's offset
 * is zero.
 */
package o

import com.prirero.android.utils.analytics.events.PictureInPictureEvent

class PipProperty(
    val duration: Long,
    val state: PictureInPictureEvent.State,
    val analyticsParams: Map<String, Any>?
) : AnalyticsProperty() {

    /**
     * Mixes the fields in the same order equals compares them, multiplying by 31 at each step; a
     * null map contributes 0, so equal objects share a hash.
     */
    override fun hashCode(): Int {
        var result = duration.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + (analyticsParams?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PipProperty) return false

        if (duration != other.duration) return false
        if (state != other.state) return false
        if (analyticsParams != other.analyticsParams) return false

        return true
    }

    override fun toString(): String {
        return "PipProperty(duration=$duration, state=$state, analyticsParams=$analyticsParams)"
    }

    class ConsumeFlingConnection : ScrollConnection {
        private var consumeX: Boolean = false
        private var consumeY: Boolean = false
        private lateinit var impl: PageOffsetHolder
        private constructor()

        constructor(consumeX: Boolean, consumeY: Boolean, impl: PageOffsetHolder) {
            this.consumeX = consumeX
            this.consumeY = consumeY
            this.impl = impl
        }

        // Keeps the remaining fling velocity on the enabled axes only once the offset has settled at zero
        override suspend fun animate(currentValue: Long, velocity: Long): PackedVelocity = run {
            // The cast throws if the offset state holds anything other than a Number.
            val offset = (impl.offsetState.currentValue() as Number).toFloat()
            val result = if (offset != 0f) {
                PackedVelocity.zero()
            } else {
                val x = if (consumeX) PackedVelocity.getX(velocity) else 0f
                val y = if (consumeY) PackedVelocity.getY(velocity) else 0f
                // The float bits of x fill the high 32 bits and y the low 32; the mask is needed
                // because toLong sign-extends, so y = -1f (bits 0xBF800000) would otherwise set
                // every high bit and wipe out x.
                PackedVelocity.fromBits(
                    (x.toBits().toLong() shl 32) or (y.toBits().toLong() and 0xffffffffL)
                )
            }
            PackedVelocity.box(result)
        }

        override fun value(currentValue: Long, velocity: Long, progress: Int): Long = run {
            // Only fling-sourced input passes through, reusing the same x-high, y-low packing on
            // the velocity argument; every other source gets a zero offset.
            if (ScrollSource.isSame(progress, ScrollSource.fling())) {
                val x = if (consumeX) PackedOffset.getX(velocity) else 0f
                val y = if (consumeY) PackedOffset.getY(velocity) else 0f
                PackedOffset.fromBits(
                    (x.toBits().toLong() shl 32) or (y.toBits().toLong() and 0xffffffffL)
                )
            } else {
                PackedOffset.zero()
            }
        }

        /**
         * Both snap methods return zero whatever their input, so nothing is kept during snapping.
         */
        override suspend fun snap(velocity: Long): PackedVelocity = run { PackedVelocity.box(PackedVelocity.zero()) }

        override fun snapValue(projectedValue: Long, source: Int): Long = run { PackedOffset.zero() }
    }
}
