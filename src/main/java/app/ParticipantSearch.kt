/*
 * Runs the participants_search app script for a search term and refills a RecipientPicker's
 * adapter with the resulting participants. A local executor result is used when present; otherwise
 * the executor builds the flow. Errors, result handling and null filtering go through executor
 * hooks before conversion on the executor's dispatcher.
 */
package app

import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.Recipient
import com.prirero.android.models.navdoc.MessageNavDoc
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.singleOrNull

suspend fun RecipientPicker.searchParticipants(searchTerm: String?) {
    // A null term is sent to the script as an empty string, while applySearchTerm below still
    // receives the original null.
    val info = AppScriptInfo("chats/participants_search", mapOf("searchTerm" to (searchTerm ?: "")))
    val executor = AppScriptsProvider.executor()
    val type = ParticipantsTypeReference()
    val localResult = executor.localAppScriptsExecutor.executeAppScriptFlowLocally(info)
    executor.espressoIdlingResource
    // A non-null local result becomes a one-element flow; otherwise appScriptFlowBuilder supplies
    // the body of a new flow.
    val it =
        localResult?.let { flowOf(it) } ?: flow(
            executor.appScriptFlowBuilder(info)
        )
    MappedParticipantsFlow(it.catch(
        executor.appScriptErrorHandler()
    ).onEach { executor.appScriptResultHandler(it) }.mapNotNull { executor.appScriptMapNotNull(it) }, type).onEach { executor.espressoIdlingResource }.flowOn(executor.dispatcher).onEach {
        // This runs for every converted list, so the adapter is cleared even when singleOrNull
        // then yields null because more than one list arrived.
        adapter?.clear()
        applySearchTerm(searchTerm)
    }.singleOrNull()?.let { participants ->
        participants.forEach {
            // navDoc must be non-null and a MessageNavDoc, or this line throws.
            val participant = Recipient(it, (navDoc!! as MessageNavDoc).participantList.mustacheTemplates)
            // Ids already in recipientsById are not added again.
            if (!recipientsById.containsKey(participant.id)) {
                adapter?.add(participant)
            }
        }
        adapter?.notifyDataSetChanged()
        // A null constraint re-runs the adapter filter, and the outcome is reported to a
        // RecipientFilterListener for this picker.
        adapter?.filter?.filter(null, RecipientFilterListener(this))
    }
}

fun RecipientPicker.showDropDown() = binding.recipientsField.dropDown.showDropDown()
