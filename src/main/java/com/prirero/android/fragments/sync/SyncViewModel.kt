package com.prirero.android.fragments.sync

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.DefaultUrlProvider
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.fragments.sync.data.SyncEventType
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import o.ErrorReporter
import o.EventRepository
import o.RumUpdateContext
import o.ServiceLocator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

/**
 * The sync of an event: activates the code with the server, keeps the event it answers as the
 * active event, switches to it (RumUpdateContext) and reports each step as a [SyncEventType].
 */
class SyncViewModel : ViewModel() {

    private val mutableState = MutableLiveData<SyncEventType>()

    val state: LiveData<SyncEventType>
        get() = mutableState

    /** The event the last sync installed. */
    var event: PrireRoEvent? = null
        private set

    fun sync(activationCode: String, params: SyncParams, activationPlus: NodeInfo.ActivationPlus?) {
        mutableState.value = SyncEventType.START_ACTIVATION
        viewModelScope.launch {
            try {
                val installed = withContext(Dispatchers.IO) { activate(activationCode, activationPlus) }
                mutableState.value = SyncEventType.EVENT_LOADING
                installed.isInvitation = params.isInvitation
                ServiceLocator.eventRepository().saveEvent(installed)
                event = installed
                // Loading the event: the switch to it fetches its session, user and bootstrap data.
                RumUpdateContext.instance.switchTo(installed, { cause, code ->
                    mutableState.value = if (cause == null && code == null) SyncEventType.OFFLINE else SyncEventType.ERROR
                }) { mutableState.value = SyncEventType.EVENT_LOADING_COMPLETE }
            } catch (e: IOException) {
                ErrorReporter.report(e)
                mutableState.value = SyncEventType.OFFLINE
            } catch (e: Exception) {
                ErrorReporter.report(e)
                mutableState.value = SyncEventType.ERROR
            }
        }
    }

    /** POST activation {code[, participant field: value]} and read the event document it answers. */
    private fun activate(activationCode: String, activationPlus: NodeInfo.ActivationPlus?): PrireRoEvent {
        val mapper = ObjectMapperFactory.getMapper()
        val body = HashMap<String, Any?>()
        body["code"] = activationCode
        activationPlus?.paxField?.let { body[it] = activationPlus.value }
        val request = Request.Builder()
            .url(DefaultUrlProvider.defaultUrl() + "activation")
            .post(mapper.writeValueAsString(body).toRequestBody("application/json".toMediaType()))
            .build()
        ServiceLocator.okHttpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                throw IllegalStateException("Activation failed: HTTP ${response.code}")
            }
            val answer: JsonNode = mapper.readTree(response.body!!.string())
            // The event document is read with the node client's mapper, as the events table keeps it.
            return EventRepository.mapper.treeToValue(answer.path("event"), PrireRoEvent::class.java)
        }
    }
}
