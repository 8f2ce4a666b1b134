/*
 * Builds a 1000 ms step animation that holds 1.0 for the first half and 0.0 for the second.
 */
package o

object MagnifierKeyframeLambda : (KeyframesBuilder) -> Unit {
    override fun invoke(keyframesBuilder: KeyframesBuilder) {
        keyframesBuilder.durationMillis = 1000
        keyframesBuilder.keyframes.put(0, KeyframeValue(1.0f))
        // The 499 and 500 keyframes sit one millisecond apart, giving an abrupt switch rather than
        // a gradual fade.
        keyframesBuilder.keyframes.put(499, KeyframeValue(1.0f))
        keyframesBuilder.keyframes.put(500, KeyframeValue(0.0f))
        keyframesBuilder.keyframes.put(999, KeyframeValue(0.0f))
    }
}
