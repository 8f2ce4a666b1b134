/*
 * Declares a string-formatting contract: encode, escape, sanitize and format overloads work on
 * strings, attribute maps are added or serialized, and a global attribute map is set and read
 * back.
 */
package o

interface AttributeFormatter {
    fun addAttributes(str: String, b: Map<String, Any>): String

    fun encode(str: String, b: Map<String, Any>): String

    fun encode(str: String, str2: String, b: Map<String, Any>): String

    fun escape(str: String): String

    fun format(str: String): String

    fun format(str: String, str2: String): String

    fun format(str: String, vararg obj: Any): String

    fun globalAttributes(): Map<String, Any?>

    fun sanitize(str: String): String

    fun serialize(b: Map<String, Any>, flag: Boolean): String

    fun setGlobalAttributes(b: Map<String, Any>)
}
