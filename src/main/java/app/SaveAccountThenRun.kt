/*
 * Coroutine body launched by launchCheck: saves an email-type account built from eid and pid, and
 * calls the function only after the suspending save returns without throwing.
 */
package app

import com.prirero.android.domain.db.dto.DBAccount
import kotlinx.coroutines.CoroutineScope

class SaveAccountThenRun(private val eid: String, private val pid: String, private val provider: ActiveEventManager, private val function: () -> Unit) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        provider.repository.saveAccount(DBAccount(eid, DBAccount.Type.Email, MainApplication.currentInstance().eventsSource(), pid = pid))
        function()
    }
}
