package o

/** Looks up the app's texts by key in the translation maps (the event's i18n). */
interface Translator {
    fun setOverrides(map: Map<String, Any>)
    fun translate(key: String?): String

    /** translate under the event list's name. */
    fun translateText(key: String?): String = translate(key)

    /** translate under the connection receiver's name. */
    fun localize(key: String?): String = translate(key)
    /** translate under the loading screen's name. */
    fun getString(key: String?): String = translate(key)
    fun format(key: String?, vararg args: Any?): String

    /** format under the agenda's name. */
    fun translateFormatted(key: String?, vararg args: Any?): String = format(key, *args)
    fun findValue(map: Map<String, Any>, strict: Boolean): String?
    fun lookup(key: String): String
    fun lookupIn(key: String, map: Map<String, Any>): String
    fun lookupExact(key: String, map: Map<String, Any>): String
    fun lookupKey(key: String, subKey: String): String
    fun lookupWithFallback(key: String, fallbackKey: String, mapList: Map<String, Any>?): String
    fun lookupStatic(key: String): String
    fun currentMap(): Map<String, Any>
}
