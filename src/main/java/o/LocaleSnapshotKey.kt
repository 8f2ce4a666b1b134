/*
 * Wraps a LanguageTag as a key whose equality, hash and string form all depend only on its tag()
 * string, so keys built from equal tags match in maps and sets.
 */
package o

class LocaleSnapshotKey(val languageTag: LanguageTag) {
    /**
     * Parses the string with the source returned by EmptyLambdaHolder.localeSource().
     */
    constructor(languageTag: String) : this(EmptyLambdaHolder.localeSource().forLanguageTag(languageTag))

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is LocaleSnapshotKey) return false
        if (this === other) return true
        return languageTag.tag() == other.languageTag.tag()
    }

    override fun hashCode(): Int = languageTag.tag().hashCode()

    override fun toString(): String = languageTag.tag()

    companion object
}
