package o

/** What goes over an app event bus: a flag, or a flag with a text (e.g. a tab's title). */
sealed class BusEvent {
    data class Flag(val flag: Boolean) : BusEvent()
    data class FlagWithText(val flag: Boolean, val text: String) : BusEvent()
}
