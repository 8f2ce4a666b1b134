/*
 * Replaces the monitor's participant map with each received conversation's participants, then
 * refreshes state and notifies the monitor.
 */
package o

import com.prirero.android.models.navdoc.MessageNavDoc.ConversationDetails
import kotlinx.coroutines.flow.FlowCollector

class RumConversationCollector(
    private val monitor: AdvancedRumMonitor
) : FlowCollector<ConversationDetails> {
    override suspend fun emit(value: ConversationDetails) {
        // Clearing first removes participants missing from the new conversation.
        monitor.participants.clear()
        for (participant in value.participants) {
            // A repeated id keeps the last participant.
            monitor.participants[participant.id] = participant
        }
        AdvancedRumMonitor.refreshState()
        monitor.onParticipantsUpdated()
    }
}
