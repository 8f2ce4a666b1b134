package o

/** The queue a LifecycleJobController finishes once its lifecycle is destroyed. */
class LifecycleDispatchQueue {
    var finished: Boolean = false
        private set

    fun finish() {
        finished = true
    }
}
