/*
 * Backs the participant list and the per-participant popup menu of a video call. Subscriber
 * updates flow into a LiveData of id/name pairs with the local user first. Menu actions run app
 * scripts through the shared executor, on the injected coroutine scope. Opening a document or a
 * new message first calls refresher.refresh() and waits 500 ms before the script runs.
 */
package o

import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.PopupMenu
import androidx.lifecycle.LiveData
import com.lpl.lpleventsv2.R
import com.opentok.android.Stream
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import androidx.lifecycle.asLiveData
import androidx.lifecycle.ViewModel
import android.view.ContextThemeWrapper
import o.ClassResolver as ClassProvider

class ParticipantsViewModel(
    private val conversationRepository: EventRepository = ServiceLocator.eventRepository(),
    private val appScriptsExecutor: AppScriptsExecutor = ServiceLocator.appScriptsExecutor(),
    private val subscribersProvider: VideoCallManager = ServiceLocator.videoCallManager(),
    private val scope: CoroutineScope = ServiceLocator.scope,
    private val strings: Translator = ServiceLocator.translator()
) : ViewModel() {

    /**
     * Translated once when the view model is built, so later language changes do not update this
     * label.
     */
    private val youLbl: String = strings.translate("conversation_nav.details.you")
    val refresher = Refresher()

    /**
     * Screen-share subscribers are dropped, and each remaining subscriber is looked up in the
     * current participantsFlow value. An entry is null when that subscriber has no mapping.
     * Example: three subscribers, one of them a screen share, give three entries: the local user
     * plus two others.
     */
    val subscriberNames: LiveData<List<Pair<String, String>?>> =
        subscribersProvider.subscribers.map { subscribers ->
            val peerIdNamePairs = subscribers.filter { it.stream?.streamVideoType != Stream.StreamVideoType.StreamVideoTypeScreen }
                .map { subscribersProvider.participantsFlow.value[it] }
                .toMutableList()

            // The local user is always inserted at index 0, paired with the translated label. A
            // null userId becomes an empty id.
            peerIdNamePairs.add(0, conversationRepository.event.userId.orEmpty() to youLbl)

            peerIdNamePairs
        }.asLiveData()

    /**
     * The value returned by executeAppScript is not read, so the caller gets no outcome.
     */
    private fun sendRequest(peerId: String) {
        appScriptsExecutor.executeAppScript(
            AppScriptInfo(
                jsPath = "business-cards/send-request",
                params = mapOf(
                    "peerId" to peerId
                )
            )
        )
    }

    fun openDocument(id: String) {
        scope.launch {
            refresher.refresh()
            delay(500)

            appScriptsExecutor.executeAppScript(
                AppScriptInfo(
                    jsPath = "actions/open-document",
                    params = mapOf(
                        "id" to id
                    )
                )
            )
        }
    }

    fun showParticipantMenu(peerId: String, name: String, anchor: View) {
        scope.launch {
            var showBusinessCardItem = true

            // collect suspends until this flow completes, so the menu below is built and shown
            // only after the states have loaded or failed.
            appScriptsExecutor.executeAppScriptFlow<Map<String, Any>>(
                AppScriptInfo(
                    jsPath = "business-cards/request-states",
                    params = mapOf(
                        "peerIds" to arrayOf(peerId)
                    )
                )
            )
                // hide the business card item when the states can't be loaded
                .catch { showBusinessCardItem = false }
                .collect {
                    (it["states"] as? Map<*, *>)?.let {
                        // The item stays visible only when this peer's state is exactly "none".
                        // For example, {"p1":"pending"} hides it for p1. A peer missing from the
                        // map also hides it, because null is not "none". If "states" is absent or
                        // is not a map, the earlier value is kept.
                        showBusinessCardItem = it[peerId] as? String == "none"
                    }
                }

            val openProfileLbl = TemplateRenderer.render(strings.translate("video_calls.labels.open_profile"), mapOf("fname" to name))
            val ctxWrapper = ContextThemeWrapper(anchor.context, R.style.videoCallPaxPopupMenuStyle)

            val menu = PopupMenu(ctxWrapper, anchor)
            menu.inflate(R.menu.video_call_pax_menu)
            menu.setForceShowIcon(true)
            // The safe calls skip, without error, any item id that the inflated menu does not
            // contain.
            menu.menu.findItem(R.id.show_profile)?.title = openProfileLbl

            menu.menu.findItem(R.id.business_cards)?.title = strings.translate("video_calls.labels.add_to_contacts")
            menu.menu.findItem(R.id.send_message)?.title = strings.translate("video_calls.labels.send_message")
            menu.menu.findItem(R.id.business_cards)?.isVisible = showBusinessCardItem

            // The listener returns true for every item, including unmatched ids, so every click is
            // reported as handled.
            menu.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.business_cards -> sendRequest(peerId)
                    R.id.send_message -> openNewMessage(peerId)
                    R.id.show_profile -> openDocument(peerId)
                }

                true
            }

            // Clearing both listeners on dismiss drops the menu's references to these lambdas.
            menu.setOnDismissListener { menu ->
                menu.setOnMenuItemClickListener(null)
                menu.setOnDismissListener(null)
            }

            menu.show()
        }
    }

    private fun openNewMessage(peerId: String) {
        scope.launch {
            refresher.refresh()
            delay(500)

            // These values are read after the refresh and the pause, so they reflect the
            // repository at that point.
            val nodeUrl = conversationRepository.event.nodeUrl
            val eid = conversationRepository.event.eid
            // the request is built by a method resolved reflectively at runtime
            val req = try {
                val c = (50109 - TextUtils.indexOf("", "")).toChar()
                val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                (ClassProvider.loadClass(
                    c,
                    if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1,
                    Color.red(0) + 32
                ) as Class<*>)
                    .getMethod("RemoteActionCompatParcelizer", String::class.java, String::class.java, String::class.java)
                    .invoke(null, nodeUrl, eid, peerId) as String
            } catch (e: Throwable) {
                // Reflective invoke wraps a failure of the called method in an
                // InvocationTargetException. Rethrowing its cause surfaces the underlying error,
                // and a throwable with no cause is rethrown as is.
                throw e.cause ?: e
            }
            // Only a Success result runs the new-message script, with the recipient taken from the
            // fp_ext_id entry of its data. Any other result is ignored without feedback.
            when (val resp = conversationRepository.fetchNetworkResult(req)) {
                is NetworkResult.Success -> {
                    appScriptsExecutor.executeAppScript(
                        AppScriptInfo(
                            jsPath = "actions/open-new-message",
                            params = mapOf(
                                "recipients" to arrayOf(resp.data["fp_ext_id"])
                            )
                        )
                    )
                }
                else -> {}
            }
        }
    }

}
