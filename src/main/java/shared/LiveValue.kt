package shared

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/** A live value set from any thread: at once on the main thread, posted from others. */
open class LiveValue<T> : MutableLiveData<T>() {
    fun update(value: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) setValue(value) else postValue(value)
    }

    fun post(value: T) = postValue(value)
}

/** A live value that only signals: observers are told, the value carries nothing. */
class SignalEvent<T> : LiveValue<T?>() {
    fun call() = update(null)
}
