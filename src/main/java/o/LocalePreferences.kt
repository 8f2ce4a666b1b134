package o

import androidx.appcompat.app.AppCompatDelegate

/** The languages the user chose for the app (the per-app language setting). */
object LocalePreferences {

    /** The chosen languages as BCP 47 tags, comma separated; empty when the app follows the system. */
    fun value(): String = AppCompatDelegate.getApplicationLocales().toLanguageTags()
}
