/*
 * Callback that first sets the shared state flag to false, then passes the strategy's name()
 * together with the nested appScriptInfo to the wrapped callback.
 */
package o

import androidx.compose.runtime.MutableState
import com.prirero.android.models.AppScriptInfo

internal class AppScriptInfoCallback(
    private val callback: (String, AppScriptInfo) -> Unit,
    private val strategy: ViewTracking,
    private val nested: ViewTracking.ScriptData,
    private val state: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        state.value = false
        callback(strategy.name(), nested.appScriptInfo)
    }
}
