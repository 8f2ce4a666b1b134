/*
 * Declares a timed spec with a delay and a duration in milliseconds. FocusResolver passes its
 * visibility and request to a StartFocusTask on the visibility's executor, together with the
 * future's completer. The companion forwards evaluation to the vector spec defaults and reports
 * delay plus duration in nanoseconds.
 */
package o

import androidx.concurrent.futures.CallbackToFutureAdapter

interface TimedCount<V : PreviewView.ImplementationMode> : FiniteVectorSpec<V> {
    fun durationMillis(): Int
    fun delayMillis(): Int
    class FocusResolver : CallbackToFutureAdapter.Resolver<Any?> {
        @JvmField
        var visibility: AvoidScrollingFootersInRootViewBehavior? = null
        @JvmField
        var request: MeteringRequest? = null
        constructor(visibility: AvoidScrollingFootersInRootViewBehavior?, request: MeteringRequest?) {
            this.visibility = visibility
            this.request = request
        }

        /**
         * Both fields stay null here, so visibility must be assigned before attachCompleter, or
         * the !! below throws.
         */
        constructor()

        override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
            val visibility = this@FocusResolver.visibility
            val request = this@FocusResolver.request
            visibility!!.executor.execute(
                FiniteVectorSpec.StartFocusTask(
                    visibility, completer, request
                )
            )
            // CallbackToFutureAdapter uses this returned object only as a debug label for the
            // future.
            return "startFocusAndMetering"
        }

        companion object {
            /**
             * For example, a delay of 100 and a duration of 250 give 350 × 1,000,000 = 350,000,000
             * ns.
             */
            @JvmStatic
            fun <V : PreviewView.ImplementationMode> evaluate(
                count: TimedCount<V>,
                mode: V,
                mode1: V,
                mode2: V
            ): V = VectorSpec.Defaults.evaluate(count, mode, mode1, mode2)

            /** Delay plus duration, converted from milliseconds to nanoseconds. */
            @JvmStatic
            fun <V : PreviewView.ImplementationMode> durationNanos(
                count: TimedCount<V>,
                mode: V,
                mode1: V,
                mode2: V
            ): Long = (count.delayMillis() + count.durationMillis()) * 1000000L
        }
    }


}
