/*
 * Loads the note's parent info from an app script, then shows or hides it in the editor. The
 * result comes from the local executor when one is available, and otherwise from a cold script
 * flow. Errors go to the executor's handler, nulls are dropped, each map is converted, and only
 * the first value reaches NoteEditor and the UI.
 */
package o

import app.NoteEditor
import com.prirero.android.appscripts.collectAppScriptFlow
import com.prirero.android.appscripts.handleAppScriptFlowError
import com.prirero.android.models.AppScriptInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach

internal class NoteParentInfoLoadAction(private val scriptInfo: AppScriptInfo,
                                        private val owner: NoteEditor) {
    private val reference = NoteParentInfoTypeReference()

    suspend operator fun invoke(scope: CoroutineScope) {
        val executor = ServiceLocator.appScriptsExecutor()

        // A locally available result is used instead of building the script flow
        val localResult = executor.localAppScriptsExecutor.executeAppScriptFlowLocally(scriptInfo)
        executor.espressoIdlingResource
        // The local result is cast to a map and emitted once; without one, the script flow is
        // built lazily and runs only when collected.
        val resultFlow: Flow<Map<String, Any>?> = localResult?.let { flowOf(it as Map<String, Any>) }
                ?: flow { collectAppScriptFlow(executor, scriptInfo) }

        // flowOn runs the script and the conversion on the executor's dispatcher, and firstOrNull
        // cancels upstream after one value; if no value arrives, the UI is left unchanged.
        NoteParentInfoFlow(resultFlow
                        .catch { executor.handleAppScriptFlowError(it, null) }
                        .mapNotNull { it },
                reference)
                .onEach(ExecutorIdlingAction(executor)::invoke)
                .flowOn(executor.dispatcher)
                .firstOrNull()
                ?.also { parentInfo ->
                    NoteEditor.load(parentInfo)
                    // navDoc and ui must already be set here, or the !! throws; a hidden session
                    // link removes the parent view instead of showing its title and actions.
                    if (owner.navDoc!!.hideSessionLink()) {
                        owner.ui!!.removeNoteParent()
                    } else {
                        owner.ui!!.showNoteParent(parentInfo.title, parentInfo.actions)
                    }
                }
    }
}
