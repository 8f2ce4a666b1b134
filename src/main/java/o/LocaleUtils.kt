package o

import app.DeviceUtils

/** The user's language (the device locale's, normalised). */
object LocaleUtils {
    fun language(): String = DeviceUtils.getCachedLanguage()
}
