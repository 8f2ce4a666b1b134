/*
 * Provides an observeOnce extension that delivers a single LiveData value and then unregisters;
 * the four index fields start at -1.
 */
package o

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

class LiveDataObserver {
    var firstIndex: Int = -1
    var secondIndex: Int = -1
    var thirdIndex: Int = -1
    var fourthIndex: Int = -1

    companion object {
        @JvmStatic
        fun <T> LiveData<T>.observeOnce(lifecycleOwner: LifecycleOwner, observer: (T) -> Unit) {
            observe(lifecycleOwner, object : Observer<T> {
                override fun onChanged(liData: T) {
                    // Unregistering before the callback runs means only the first change reaches
                    // it.
                    removeObserver(this)
                    observer(liData)
                }
            })
        }
    }
}
