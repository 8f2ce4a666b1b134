package app

import android.widget.Filter
import com.prirero.android.fragments.conversation.NewMessageNavFragment as RecipientPicker

/** Opens the recipients dropdown once the search results are filtered in (see searchParticipants). */
class RecipientFilterListener(private val picker: RecipientPicker) : Filter.FilterListener {
    override fun onFilterComplete(count: Int) = picker.showDropDown()
}
