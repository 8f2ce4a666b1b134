/*
 * Suspends a coroutine until a Lifecycle reaches STARTED. If it is already there, it returns at
 * once. Otherwise it registers a temporary observer whose onStart resumes the continuation, and a
 * finally block removes that observer whether the wait completes or is cancelled.
 */
package o

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

@Deprecated(message = "Use FocusProperties instead")
class FullLifecycleObserverAdapter(
    private val detector: DetectDownAndDragGesturesWithObserver = KeyMappingDefault()
) {
    companion object {
        /**
         * Suspends until [lifecycle] has reached at least [Lifecycle.State.STARTED].
         */
        @JvmStatic
        suspend fun awaitStarted(
            lifecycle: Lifecycle
        ) {
            if (lifecycle.currentState >= Lifecycle.State.STARTED) {
                // If we are already started, don't wait.
                return
            }
            // Declared outside the suspending block so the finally clause can reach it; it stays
            // null if suspension ends before the observer is created.
            var observer: ObserverWithCallbacks? = null
            try {
                suspendCancellableCoroutine<Unit> { continuation ->
                    observer = object : ObserverWithCallbacks {
                        override fun onStart(owner: LifecycleHost) {
                            // Resume once the lifecycle reports the start.
                            continuation.resume(Unit)
                        }

                        override fun onCreate(owner: LifecycleHost) {}
                        override fun onPause(owner: LifecycleHost) {}
                        override fun onStop(owner: LifecycleHost) {}
                        override fun onDestroy(owner: LifecycleHost) {}
                        override fun onResume(owner: LifecycleHost) {}
                    }
                    lifecycle.addObserver(observer!!)
                }
            } finally {
                // Runs on normal resumption and on cancellation alike, so the observer is detached
                // from the lifecycle in both cases.
                observer?.let { lifecycle.removeObserver(it) }
            }
        }
    }
}
