package o

import com.prirero.android.models.navdoc.MessageNavDoc.ConversationDetails
import kotlinx.coroutines.flow.FlowCollector
import o.ConversationDetailsController as AdvancedRumMonitor

class RumConversationCollector(
    private val monitor: AdvancedRumMonitor
) : FlowCollector<ConversationDetails> {
    override suspend fun emit(value: ConversationDetails) {
        // Clearing first drops participants missing from this update; the views are bound again
        // with them.
        monitor.participants.clear()
        for ((pid, participant) in value.participants) {
            monitor.participants[pid] = participant
        }
        AdvancedRumMonitor.ensureInitialized()
        monitor.bindViews()
    }
}
