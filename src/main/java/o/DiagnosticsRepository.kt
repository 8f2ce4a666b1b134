/*
 * Exposes diagnostics sections as a StateFlow, with clearing and keyed value updates.
 */
package o

import com.prirero.android.ui.diagnostics.DiagnosticsKey
import kotlinx.coroutines.flow.StateFlow

interface DiagnosticsRepository {
    val sections: StateFlow<List<DiagnosticsSection>>

    fun clear()

    fun update(key: DiagnosticsKey, value: Any): Boolean
}
