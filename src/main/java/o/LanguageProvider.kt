package o

import java.util.Locale

/** The language sent to the servers: the device's. */
object LanguageProvider {
    @JvmStatic
    fun language(): String = Locale.getDefault().language
}
