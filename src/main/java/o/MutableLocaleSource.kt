/*
 * A LocaleSource that reports just the JVM default Locale as a one-element list, reading it again
 * on each call.
 */
package o

import java.util.Locale

class MutableLocaleSource : LocaleSource {

    override fun locales(): List<LanguageTag> {
        val locale = Locale.getDefault()
        return listOf(LocaleLanguageTag(locale))
    }

    override fun forLanguageTag(languageTag: String): LanguageTag = LocaleLanguageTag(Locale.forLanguageTag(languageTag))
}
