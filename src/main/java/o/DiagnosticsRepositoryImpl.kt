package o

import com.prirero.android.ui.diagnostics.DiagnosticsKey
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The diagnostics view model's source of rows (the form o.DiagnosticsViewModel calls). */
interface DiagnosticsRepository {
    fun documents(): StateFlow<List<DiagnosticsItem>>

    fun refresh()

    /** Whether [value] is one [key] takes, in which case it is stored. */
    fun matches(key: DiagnosticsKey, value: Any): Boolean
}

/** The diagnostics settings' rows as one list, in section order. */
internal class DiagnosticsRepositoryImpl : DiagnosticsRepository {

    private val settings: DiagnosticsSource = DiagnosticsSettings()

    private val documents = MutableStateFlow<List<DiagnosticsItem>>(emptyList())

    override fun documents(): StateFlow<List<DiagnosticsItem>> = documents.asStateFlow()

    override fun refresh() {
        settings.refresh()
        publish()
    }

    override fun matches(key: DiagnosticsKey, value: Any): Boolean =
        settings.write(key, value).also { if (it) publish() }

    private fun publish() {
        documents.value = settings.sections.value.flatMap { it.items }
    }
}
