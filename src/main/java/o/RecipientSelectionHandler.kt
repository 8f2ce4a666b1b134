package o

import com.prirero.android.models.Recipient

/** Takes the recipient picked in a recipients dropdown. */
fun interface RecipientSelectionHandler {
    fun select(recipient: Recipient)
}
