package com.prirero.android.utils

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue
import java.io.Serializable

/**
 * The names (doc ids, notification names) whose reload broadcasts make a screen, block or data
 * source load again. Read from a data source's "reload_triggers" list.
 */
class ReloadTriggers @JsonCreator constructor(reloadOn: Collection<String>?) : Serializable {

    private val triggers = LinkedHashSet<String>()

    constructor() : this(null)

    init {
        reloadOn?.let { triggers.addAll(it) }
    }

    @JsonValue
    fun getTriggers(): Set<String> = triggers

    fun addDocId(docId: String?) {
        docId?.let { triggers.add(it) }
    }

    fun addAll(other: ReloadTriggers?) {
        other?.let { triggers.addAll(it.triggers) }
    }

    fun isEmpty(): Boolean = triggers.isEmpty()

    override fun equals(other: Any?): Boolean = other is ReloadTriggers && other.triggers == triggers

    override fun hashCode(): Int = triggers.hashCode()

    companion object {
        private const val serialVersionUID = 1L
    }
}
