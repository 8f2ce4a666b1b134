package o

import androidx.lifecycle.LiveData

/**
 * The participants model's call to make way (ParticipantsViewModel.refresher): before a profile
 * or a new message opens, the participants sheet observing it closes and the call goes to
 * picture-in-picture.
 */
class Refresher : LiveData<Any?>() {
    fun refresh() = postValue(Unit)
}
