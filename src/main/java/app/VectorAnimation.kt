/*
 * Contract for animating vector values: for a given start and end it gives the duration, a
 * threshold, the value and velocity at a time, and the target.
 */
package app

public interface VectorAnimation<V : VectorValue> {

    public fun duration(startValue: V, endValue: V): Long

    public fun threshold(): Float

    public fun valueAt(time: Long, startValue: V, endValue: V): V

    public fun target(startValue: V, endValue: V): V

    public fun velocityAt(time: Long, startValue: V, endValue: V): V
}
