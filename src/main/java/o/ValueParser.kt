package o

/** Reads a rendered template value as what it spells: a whole or decimal number, true / false, else the text. */
object ValueParser {
    fun parse(value: String?): Any = when {
        value == null -> ""
        value.toLongOrNull() != null -> value.toLong()
        value.toDoubleOrNull() != null -> value.toDouble()
        value == "true" || value == "false" -> value.toBoolean()
        else -> value
    }
}
