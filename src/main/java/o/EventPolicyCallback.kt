/*
 * Answers one event's legal-requirement download through the presenter: requirements bring up the
 * event policy dialog, a failure brings up a back-end error dialog, and none opens the event
 * directly.
 */
package o

import com.prirero.android.legalrequirements.LegalRequirementsManager
import com.prirero.android.legalrequirements.data.LegalRequirement

class EventPolicyCallback constructor(private val provider: BaseActivationPresenter, private val eventId: String) : LegalRequirementsManager.LoadLegalRequirementsCallback {
    override fun onDownloadSuccess(legalRequirements: ArrayList<LegalRequirement>) {
        provider.view.showEventPolicyDialog(eventId, legalRequirements)
    }

    override fun onDownloadFailed(error: Throwable) {
        ActivationLog.logDebug(error.toString())
        provider.view.showBackEndErrorDialog(1721, null)
    }

    override fun onDownloadMissing() {
        // With no requirements to accept, the event opens at once.
        provider.openEvent(eventId)
    }

}
