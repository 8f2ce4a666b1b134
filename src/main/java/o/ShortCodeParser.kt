package o

import shared.StringUtils

/** An event's short code as typed (any case, with spaces) in the form the servers know it. */
object ShortCodeParser {
    fun parse(code: String): String = StringUtils.normalizeActivationCode(code)
}
