package o

import com.prirero.android.models.NoDataPlaceholder

/** What a no-data placeholder's tap hands its placeholder to (PlaceholderClickListener). */
fun interface EventType {
    fun onPlaceholderClick(placeholder: NoDataPlaceholder)
}
