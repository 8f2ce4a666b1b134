package o

/** A feature of the event's configuration that is on or off. */
fun interface NavigationFeature {
    fun isEnabled(): Boolean
}
