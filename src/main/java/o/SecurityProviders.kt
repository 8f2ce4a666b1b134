package o

/**
 * Stand-in for the Play-services security-provider installer (a device service no registry
 * serves): the platform's own providers stay in place.
 */
object SecurityProviders {
    fun install() {}
}
