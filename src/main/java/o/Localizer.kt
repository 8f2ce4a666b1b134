package o

/**
 * Texts by translation key, through the app's translator; a nav's own texts (its "i18n" map) come
 * before the app's "<nav type>.<key>" ones.
 */
object Localizer {

    @JvmStatic
    fun getInstance(): Translator = ServiceLocator.translator()

    @JvmStatic
    fun localize(key: String): String = getInstance().translate(key)

    @JvmStatic
    fun localize(id: String, prefix: String?, i18n: Map<String, Any?>?): String {
        @Suppress("UNCHECKED_CAST")
        val own = (i18n?.filterValues { it != null } as Map<String, Any>?)?.let { getInstance().lookupIn(id, it) }
        return own?.takeIf { it.isNotEmpty() } ?: localizeDefault(id, prefix)
    }

    @JvmStatic
    fun localizeDefault(key: String, prefix: String?): String =
        getInstance().translate(if (prefix.isNullOrEmpty()) key else "$prefix.$key")
}
