/*
 * Resolves dot-separated keys against nested translation maps whose leaves are either plain
 * strings or maps from language codes to text. Lookups use the override map when it is non-empty
 * and the default translations otherwise. When the key itself comes back, that means nothing was
 * found, and the callers then try another map or locale. The language is chosen either from the
 * event's language list, reordered so the device locale comes first, or from a tag built from the
 * device language and the default Locale's country, falling back to English.
 */
package o

import android.text.TextUtils
import android.util.Pair
import app.DeviceUtils
import java.util.Locale

internal class TranslationResolver : Translator {

    /**
     * This map is replaced as a whole by setOverrides, and an empty map makes currentMap fall back
     * to the default translations.
     */
    private var overrides: Map<String, Any> = HashMap()
    override fun setOverrides(map: Map<String, Any>) {
        this.overrides = map
    }

    override fun translate(key: String?): String {
        return format(key, arrayOf<Any>())
    }

    override fun format(key: String?, vararg args: Any?): String {
        if (key == null) return ""

        // A result equal to the key means no match, so the defaults are retried with strict set,
        // which skips the event language list.
        var translation = lookupPath(key, currentMap(), null, false)
        if (translation == key) {
            translation = lookupPath(key, DefaultTranslations.getTranslations(), null, true)
        }
        // The array is padded to at least one element, so with no args one null argument is
        // passed; String.format ignores arguments the pattern does not use.
        return String.format(translation, *args.copyOf(maxOf(1, args.size)))
    }

    //按点分隔的路径逐层查找嵌套的 map，再按语言取值
    private fun lookupPath(key: String, map: Map<String, Any>, locale: String?, strict: Boolean): String {
        // For "a.b.c", the walk follows a then b; when c is reached with count 1 and holds a map,
        // that map is taken as the language table. A string met at any depth ends the walk and is
        // returned even if segments remain, while a missing segment or any other value type makes
        // the key come back.
        if (TextUtils.isEmpty(key)) return ""

        if (map.isEmpty()) return key

        val keys = key.split(Regex("\\.")).toTypedArray()
        var matched: Pair<Map<String, Any>?, String?>? = null
        var current = map
        var count = keys.size
        while (count > 0 && current.containsKey(keys[(keys.size) - count])) {
            val value = current[keys[(keys.size) - count]]
            if (value is Map<*, *>) {
                current = value as Map<String, Any>
                //最后一位
                if (count == 1) {
                    matched = Pair(current, null)
                    break
                }
            }else if (value is String) {
                matched = Pair(null, value)
                break
            } else {
                break
            }
            count--
        }
        if (matched == null) return key

        return if (matched.second != null) {
            matched.second ?: key
        }else {
            if (locale == null) {
                // With no explicit locale, the language comes from findValue, and the key is
                // returned when no language matches.
                findValue(matched.first ?: mutableMapOf(), strict) ?: key
            } else {
                valueFor(locale, matched.first ?: mutableMapOf()) ?: key
            }
        }
    }

    override fun findValue(map: Map<String, Any>, strict: Boolean): String? {
        // Strict lookups, or an empty language list, use the device locale instead of the event
        // languages.
        return if(languageList().isNotEmpty() && !strict) findByLanguageList(map) else findByLocale(map)
    }

    /**
     * 从多语言配置中找到对应的字符串
     */
    override fun lookup(key: String): String {

        // The order is the current map in the device tag, the defaults in the device tag, the
        // defaults in English, and finally the current map without a locale. When there are no
        // overrides, the first two steps search the same map.
        val localeTag = localeTag().lowercase(Locale.getDefault())
        var result = lookupPath(key, currentMap(), localeTag, false)
        if (result == key) {
            result = lookupPath(key, DefaultTranslations.getTranslations(), localeTag, false)
        }
        if (result == key) {
            result = lookupPath(key, DefaultTranslations.getTranslations(), Locale.ENGLISH.language, false)
        }

        return if (result == key) lookupPath(key, currentMap(), null, false) else result
    }

    override fun lookupIn(key: String, map: Map<String, Any>): String {
        val localeTag = localeTag().lowercase(Locale.getDefault())
        var result = lookupPath(key, map, localeTag, false)

        if (result == key) {
            result = lookupPath(key, map, Locale.ENGLISH.language, false)
        }

        // This falls back to the global lookup only after the given map fails in both the device
        // tag and English.
        return if (result == key) lookup(key) else result
    }

    override fun lookupExact(key: String, map: Map<String, Any>): String {
        return lookupPath(key, map, null, true)
    }

    @Deprecated(message = "Use find", replaceWith = ReplaceWith("find"))
    override fun lookupKey(key: String, subKey: String): String {
        // The !! and the cast throw if subKey is missing from the current map or does not hold a
        // map.
        val topWord = currentMap()[subKey]!! as Map<String, Any>
        return lookupPath(key, topWord , null, false)
    }

    @Deprecated(message = "Use find", replaceWith = ReplaceWith("find"))
    override fun lookupWithFallback(key: String, fallbackKey: String, mapList: Map<String, Any>?): String {
        if(mapList != null && mapList.isNotEmpty()){
            val result = lookupPath(key, mapList, null, false)
            if (result != key) return result
            // The fallback section is read from mapList itself, and !! throws if mapList has no
            // entry under fallbackKey.
            val fallbackResult = lookupPath(key, mapList[fallbackKey]!! as Map<String, Any>, null, false)
            if (fallbackResult != key) return fallbackResult
        }
        // This is reached when mapList is null or empty, or when both searches of mapList return
        // the key.
        return lookupKey(key, fallbackKey)
    }

    override fun lookupStatic(key: String): String {
        // This throws if the current map has no "static" section holding a map.
        val staticWord = currentMap()["static"]!! as Map<String, Any>
        return lookupPath(key, staticWord, null, false)
    }

    private fun valueFor(locale: String?, map: Map<String, Any>): String? {
        if (locale == null) return null

        var key2 = findMatchingKey(locale, map)

        if (key2 == null) {
            // For "zh-hant-tw" (length 10) this tries "zh-hant" and then "zh"; for "en-us" (length
            // 5) it goes straight to "en".
            if (locale.length > 6) {
                key2 = findMatchingKey(locale.substring(0, (locale.length - 3)), map)
            }
            if (key2 == null) {
                key2 = findMatchingKey(locale.substring(0, 2), map)
            }
        }

        val topWord = map[key2]
        return if (topWord == null) {
            null
        } else {
            // toString turns whatever the matched entry holds into text.
            topWord.toString()
        }
    }

    private fun findMatchingKey(locale: String, map: Map<String, Any>): String? {
        for (key in map.keys) {
            if (key.equals(locale, ignoreCase = true)) {
                return key
            }
        }
        return null
    }

    /**
     * Languages are tried in list order, so the first event language present in the map wins.
     */
    private fun findByLanguageList(map: Map<String, Any>): String? {
        for (index in languageList().indices) {
            val locale = languageList()[index]
            for (key in map.keys) {
                if (key.equals(locale, ignoreCase = true)) {
                    return valueFor(locale, map)
                }
            }
        }
        return null
    }

    private fun findByLocale(map: Map<String, Any>): String? {
        // If the map lacks the full tag (for example "de-DE"), English is used, unless the map
        // also has an entry matching DeviceUtils.getLanguage, which then takes precedence.
        var locale = localeTag()
        val fullLocale = DeviceUtils.getLanguage()
        if (findMatchingKey(locale, map) == null) {
            locale = Locale.US.language
        }
        if (findMatchingKey(fullLocale, map) != null) {
            locale = fullLocale
        }
        return valueFor(locale, map)
    }

    private fun localeTag(): String {
        var deviceLanguage =  DeviceUtils.getLanguage()
        // For Chinese, the script is Hant if the Locale tag names Hant, or if it names no Hans and
        // the country is HK, TW or MO; otherwise it is Hans.
        deviceLanguage = if (deviceLanguage.equals("zh", ignoreCase = true)) {
        val country = Locale.getDefault().country
            val current = Locale.getDefault().toLanguageTag()
        if (current.lowercase().contains("Hant".lowercase()) || (!current.lowercase().contains(
                    "Hans".lowercase()
                ) && ("HK".equals(country, ignoreCase = true) || "TW".equals(
                    country,
                    ignoreCase = true
                ) || "MO".equals(country, ignoreCase = true)))
        ) {
            "zh-Hant"
        } else {
            "zh-Hans"
        }
        } else {
            deviceLanguage
        }
        // The country is always appended, so zh with country TW gives "zh-Hant-TW", and en with US
        // gives "en-US"; an empty country leaves a trailing "-".
        deviceLanguage += "-" + Locale.getDefault().country
        return deviceLanguage
    }

    private fun languageList(): List<String> {
        // An empty list makes findValue use findByLocale.
        if (!EventRepository.getInstance().isEventInitialized) return listOf()

        val currentList = EventRepository.getInstance().event!!.languages.map { it.lowercase(Locale.getDefault()) }.toMutableList()
        val currentLocale = localeTag().lowercase(Locale.getDefault())
        // A single event language is used as it stands, even if it differs from the device locale.
        if (currentList.size == 1) return currentList
        if (currentList.contains(currentLocale)) {
            //这里删除的话也可以，目的是为了让currentLocale在第一位
            currentList.remove(currentLocale)
            currentList.add(0, currentLocale)
            return currentList
        }
        // Chinese tags only try dropping the country ("zh-hant-tw" to "zh-hant") and never fall
        // back to English; other tags try their first two letters and then English.
        if (currentLocale.startsWith("zh")) {
            if (currentLocale.length > 6) {
                val secondLevelLocale = currentLocale.substring(0, currentLocale.length - 3)
                if (currentList.contains(secondLevelLocale)) {
                    currentList.remove(secondLevelLocale)
                    currentList.add(0, secondLevelLocale)
                    return currentList
                }
            }
        } else {
            if (currentList.contains(currentLocale.substring(0, 2))) {
                currentList.remove(currentLocale.substring(0, 2))
                currentList.add(0, currentLocale.substring(0, 2))
                return currentList
            } else if (currentList.contains(Locale.ENGLISH.language)) {
                currentList.remove(Locale.ENGLISH.language)
                currentList.add(0, Locale.ENGLISH.language)
                return currentList
            }
        }
        // No preferred language is available, so an empty list is returned and locale-based
        // matching is used instead.
        return listOf()
    }

    override fun currentMap(): Map<String, Any> {
        return overrides.ifEmpty { null } ?: DefaultTranslations.getTranslations()
    }
}
