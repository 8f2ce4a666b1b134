package o

import com.prirero.android.models.AppScriptInfo

abstract class ScriptAction {
    private val key: String?
    private val info: AppScriptInfo?

    constructor(key: String?) : this(key, null, 0.toByte())
    private constructor(key: String?, info: AppScriptInfo?) {
        this.key = key
        this.info = info
    }

    // The byte parameter only tells this overload apart from the private one.
    constructor(key: String?, info: AppScriptInfo?, marker: Byte) : this(key, info)

    // The base action keeps itself unchanged.
    open fun withId(key: String): ScriptAction {
        return this
    }

    open fun id(): String? {
        return key
    }

    open fun scriptInfo(): AppScriptInfo? {
        return info
    }

    // The base action keeps itself unchanged.
    open fun withValue(value: Any, valueId: String): ScriptAction {
        return this
    }

    /**
     * Goes through id(), so a subclass that overrides id() also changes what matches.
     */
    open fun matchesId(id: String): Boolean {
        return id() == id
    }
}
