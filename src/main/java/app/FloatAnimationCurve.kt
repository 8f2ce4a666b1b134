/*
 * Declares a float animation curve that gives value, velocity, duration and end velocity from a
 * start value, target and start velocity. It also nests a resolver that turns a session's torch on
 * when a future is built.
 */
package app

import androidx.concurrent.futures.CallbackToFutureAdapter

interface FloatAnimationCurve : AnimationCurve<Float> {

    fun valueAt(playTimeNanos: Long, initialValue: Float, targetValue: Float, initialVelocity: Float): Float

    fun durationNanos(initialValue: Float, targetValue: Float, initialVelocity: Float): Long

    fun endVelocity(initialValue: Float, targetValue: Float, initialVelocity: Float): Float

    fun velocityAt(playTimeNanos: Long, initialValue: Float, targetValue: Float, initialVelocity: Float): Float

    class TorchResolver : CallbackToFutureAdapter.Resolver<Void> {

        lateinit var owner: CameraControls.Session

        /**
         * Leaves owner unset, so attachCompleter would throw UninitializedPropertyAccessException.
         */
        private constructor()

        constructor(owner: CameraControls.Session) {
            this.owner = owner
        }

        /**
         * Passes the completer to enableTorch with true, so enableTorch decides when the future
         * completes. The returned string only tags the future.
         */
        override fun attachCompleter(callback: CallbackToFutureAdapter.Completer<Void>): Any? {
            val owner = this.owner
            owner.control.torch.enableTorch(callback, true)
            return "TorchOn"
        }
    }
}
