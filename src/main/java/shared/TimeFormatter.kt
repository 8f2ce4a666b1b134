package shared

import java.text.DateFormat
import java.util.Date

/** Times as the chat rows show them. */
object TimeFormatter {
    /** The current time, short form of the device's locale (e.g. "3:05 PM"). */
    @JvmStatic
    fun currentTimeFormatted(): String = DateFormat.getTimeInstance(DateFormat.SHORT).format(Date())
}
