/*
 * Acts as a Lifecycle that is always RESUMED: every added observer is immediately driven through
 * create, start and resume with a shared owner, and no later events are ever dispatched.
 */
package common

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

object GlobalLifecycle : Lifecycle() {
    private val owner = LifecycleOwner { this }

    override fun addObserver(observer: LifecycleObserver) {
        // Any other observer type fails with IllegalArgumentException, because only
        // DefaultLifecycleObserver exposes the callbacks invoked below.
        require(observer is DefaultLifecycleObserver) {
            "$observer must implement androidx.lifecycle.DefaultLifecycleObserver."
        }

        observer.onCreate(owner)
        observer.onStart(owner)
        observer.onResume(owner)
    }

    override fun removeObserver(observer: LifecycleObserver) {}

    override fun getCurrentState() = State.RESUMED

    override fun toString(): String {
        return "coil.request.GlobalLifecycle"
    }
}
