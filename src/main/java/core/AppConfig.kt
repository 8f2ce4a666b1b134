package core

/**
 * The build's settings: its brand (branding code sent to the servers) and its scheme (also the
 * scheme of its deep links). The brand is MainApplication's events source (the branding id the
 * activation render values and the legal requests send); the scheme is the "acme" of its build tag.
 */
class AppConfig private constructor() {

    fun branding(): String = app.MainApplication.currentInstance().eventsSource()

    fun getBranding(): String = branding()

    fun scheme(): String = SCHEME

    fun getScheme(): String = SCHEME

    fun getUrlScheme(): String = SCHEME

    /** The installation's device id (the one the servers know this device by). */
    fun deviceId(): String = app.DefaultUrlProvider.deviceId()

    /** Whether screens leave their Compose hosts empty: none does in this build. */
    fun skipsComposeView(): Boolean = false

    companion object {
        private const val SCHEME = "acme"

        @JvmField
        val instance = AppConfig()

        @JvmField
        val DEFAULT = instance

        @JvmStatic
        fun getInstance(): AppConfig = instance

        @JvmStatic
        fun current(): AppConfig = instance
    }
}
