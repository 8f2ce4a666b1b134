package shared

import java.util.Locale

/** Text helpers of the event list. */
object StringUtils {
    /** An activation code as the node knows it: without spaces, in capitals. */
    @JvmStatic
    fun normalizeActivationCode(code: String): String = code.replace("\\s".toRegex(), "").uppercase(Locale.ENGLISH)

    /** The event's icon under the node's API base ("<node>/api/v1/"). */
    @JvmStatic
    fun eventImageUrl(apiBase: String, eid: String?): String = apiBase + "eid/" + eid + "/image/icon.png"
}
