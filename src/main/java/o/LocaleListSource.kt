/*
 * Supplies language tags from the device's default LocaleList in list order, and builds single
 * tags from BCP 47 strings through Locale.
 */
package o

import android.os.LocaleList
import java.util.Locale

class LocaleListSource : LocaleSource {
    override fun locales(): List<LanguageTag> {
        val locales = LocaleList.getDefault()
        return (0 until locales.size()).map { LocaleLanguageTag(locales[it]) }
    }

    override fun forLanguageTag(languageTag: String): LanguageTag = LocaleLanguageTag(Locale.forLanguageTag(languageTag))
}
