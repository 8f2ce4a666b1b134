package core

/**
 * The build's settings: its brand (branding code sent to the servers) and its scheme (also the
 * scheme of its deep links). This build is the "acme" app (the brand
 * MainApplication's build tag and user agent name).
 */
class AppConfig private constructor() {

    fun branding(): String = BRANDING

    fun scheme(): String = SCHEME

    fun getScheme(): String = SCHEME

    fun getUrlScheme(): String = SCHEME

    /** Whether screens leave their Compose hosts empty: none does in this build. */
    fun skipsComposeView(): Boolean = false

    companion object {
        private const val BRANDING = "acme"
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
