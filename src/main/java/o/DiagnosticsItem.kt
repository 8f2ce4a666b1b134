package o

import com.prirero.android.ui.diagnostics.DiagnosticsKey
import kotlinx.coroutines.flow.StateFlow

/** One row of the diagnostics settings. */
sealed class DiagnosticsItem {
    abstract val key: DiagnosticsKey
    abstract val title: String

    /** A button that runs a service action. */
    class Action(override val key: DiagnosticsKey, override val title: String) : DiagnosticsItem()

    /** A switch, on or off. */
    class Toggle(override val key: DiagnosticsKey, override val title: String, val state: Boolean) : DiagnosticsItem()

    /** A choice of one value among options. */
    class Option(override val key: DiagnosticsKey, override val title: String, val selected: String,
                 val options: List<String>) : DiagnosticsItem()

    /** A read-only value. */
    class Info(override val key: DiagnosticsKey, override val title: String, val value: String) : DiagnosticsItem()
}

/** The diagnostics settings' rows under one section name (the form o.DiagnosticsSettings builds). */
data class DiagnosticsSection(val name: String, val items: List<DiagnosticsItem>)

/** Where the diagnostics settings live: their sections, and the writing of one key's value. */
interface DiagnosticsSource {
    val sections: StateFlow<List<DiagnosticsSection>>

    /** Stores [value] under [key]; false when the key takes no value of that kind. */
    fun write(key: DiagnosticsKey, value: Any): Boolean

    fun refresh()
}
