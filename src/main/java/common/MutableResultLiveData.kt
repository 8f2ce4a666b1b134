package common

import androidx.lifecycle.MutableLiveData

/** LiveData of a request's results, updated from any thread. */
class MutableResultLiveData<T> : MutableLiveData<T>() {
    fun update(value: T) = postValue(value)
}
