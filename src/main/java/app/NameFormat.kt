package app

/** A participant's name as the call shows it: trimmed, with runs of spaces made one. */
fun formatName(name: String): String = name.trim().replace(Regex("\\s+"), " ")
