/*
 * Posts a renew-session request for the current event up to three times and stops at the first
 * success. Three 401 responses trigger the failure callback, an error report, clearing of the
 * event and a teardown broadcast. canRenew wraps renewSession and turns that callback into a
 * Boolean. A nested class keeps an intent's data, action and type for printing.
 */
package app

import android.content.Intent
import android.net.Uri
import com.datadog.android.rum.GlobalRum
import com.datadog.android.rum.RumErrorSource
import com.prirero.android.domain.data.model.PrireRoEvent
import androidx.room.withTransaction
import core.IntentBroadcaster
import kotlinx.coroutines.delay
import o.EventRepository
import o.PrireRoEventHandler

/**
 * Renews the session of the current event; after repeated 401 responses the event is torn down.
 */
class RenewSessionHandler(private val sessionStore: EventRepository,
                          private val api: TraceApi,
                          private val broadcaster: IntentBroadcaster
) : PrireRoEventHandler {

    override suspend fun canRenew(): Boolean {
        // Starts true, so it stays true when there is no current event and whenever the callback
        // is not invoked.
        var renewSucceeded = true
        if (sessionStore.hasCurrentEvent) {
            renewSession(sessionStore.currentEvent) { renewSucceeded = false }
        }

        return renewSucceeded
    }

    override suspend fun renewSession(event: PrireRoEvent, onFailure: (() -> Unit)?) {
        // The eid is formatted in with %s and appended directly after nodeUrl, with no separator
        // added.
        val url = event.nodeUrl + String.format("/api/v1/eid/%s/renew-session", event.eid)
        val headers = event.serverAuthHeaders

        // The counter reaches 3 only when attempts 0, 1 and 2 all return 401, so any other
        // response in between prevents teardown.
        var error401 = 0
        for (attempt in 0..2) {
            val response = api.postUrl(url, headers).execute()

            // Non-success codes other than 401 match neither branch, so the loop retries at once
            // without a delay.
            when {
                response.isSuccessful -> {
                    return // return if renewing succeeds
                }
                response.code() == 401 -> {
                    error401++
                    if (error401 == 3) {
                        // The callback runs before cleanup, so canRenew's flag is already set
                        // before any later step runs.
                        onFailure?.invoke()
                        GlobalRum.get().addError(
                            "Impossible to renew session after 3 retries.",
                            RumErrorSource.NETWORK,
                            null,
                            mapOf()
                        )
                        sessionStore.clear(event)
                        // The events are counted after clear(), so the landing extra is true only
                        // when this was the last stored event.
                        val appStackSize: Int = sessionStore.database.withTransaction {
                            sessionStore.countEvents()
                        }
                        broadcaster.send(Intent("SyncActivationUseCase.INTENT_TEARDOWN_EVENT").apply {
                            putExtra(
                                "SyncActivationUseCase.INTENT_TEARDOWN_EVENT_TO_LANDING",
                                appStackSize == 0
                            )
                        })
                    } else {
                        // We wait random interval up to 1s if there's a 401.
                        delay((0..1000L).random())
                    }
                }
            }
        }
    }

    class NavDeepLinkRequest private constructor(
        var uri: Uri?,
        var action: String?,
        var mimeType: String?
    ) {
        constructor(intent: Intent) : this(intent.data, intent.action, intent.type)

        /**
         * Null fields are omitted, so an intent with only action X prints "NavDeepLinkRequest{
         * action=X }".
         */
        override fun toString(): String {
            val sb = StringBuilder()
            sb.append("NavDeepLinkRequest")
            sb.append("{")
            if (uri != null) {
                sb.append(" uri=").append(uri.toString())
            }
            if (action != null) {
                sb.append(" action=").append(action)
            }
            if (mimeType != null) {
                sb.append(" mimetype=").append(mimeType)
            }
            sb.append(" }")
            return sb.toString()
        }
    }
}
