/*
 * LiveData that delivers each set value at most once. setValue and setNullValue raise a shared
 * pending flag, and every wrapped observer must clear that flag before it forwards the value.
 */
package o

import java.util.concurrent.atomic.AtomicBoolean
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import common.Logger

class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    /**
     * Only one observer can be notified.
     */
    override fun observe(
        owner: LifecycleOwner,
        observer: Observer<in T>) {
        if (hasActiveObservers()) {
            Logger.warn("Multiple observers registered " +
                "but only one will be notified of changes.")
        }

        // Forward a value only once per set.
        super.observe(owner) { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        }
    }

    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

    fun setNullValue() {
        // This is needed because super.setValue bypasses the override above; otherwise the null
        // would never be forwarded.
        pending.set(true)
        super.setValue(null)
    }
}
