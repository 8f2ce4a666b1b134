package shared

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import common.AppEvents
import kotlinx.coroutines.CoroutineScope

/** Runs app functions ({method, params}) and gives a view model's scope. */
object Actions {
    fun scopeOf(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

    fun dispatch(function: Map<String, Any?>) = AppEvents.record(function)
}
