/*
 * Logs out of the active event: it reads the event's accounts, revokes any invitation tokens they
 * hold, then clears the stored token and the activation and opens the event list with the back
 * stack cleared. Token revocation sends one request per holder and folds the replies into a single
 * callback, so logout goes on once every holder has answered, whether or not revocation failed.
 * The work runs in the injected coroutine scope, while the active event comes from the default
 * repository.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.lpl.lpleventsv2.R
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.eventlist.EventListFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger
import o.EventRepository
import shared.InvitationTokenRevoker
import shared.InvitationTokens
import shared.LogUtils
import androidx.navigation.NavOptions
import o.ServiceLocator

class LogoutFunction(
    private val repository: EventRepository = ServiceLocator.defaultRepository(),
    private val scope: CoroutineScope = ServiceLocator.defaultScope
) : PrireRoFunction() {

    /**
     * Nothing happens when no event is active.
     */
    override fun execute(fragment: Fragment) {
        if (repository.hasActiveEvent()) {
            scope.launch {
                val event = activeEvent
                repository.prepareEvent(event)
                val accounts = repository.readAccounts(event.actCode)
                // Accounts holding an invitation token have it revoked before the activation is cleared
                if (accounts.any { !it.token.isNullOrEmpty() }) {
                    revokeInvitationToken(
                        accounts,
                        InvitationTokenRevoker(fragment.viewLifecycleOwner),
                        object : InvitationTokens.RevokeCallback {
                            override fun onRevokeSuccess() {
                                revokeActivation(fragment, event)
                            }

                            override fun onRevokeError(errorCode: Int?) {
                                // A failed revocation is only logged, and logout still completes.
                                LogUtils.logError("Revoke invitation token error: $errorCode")
                                revokeActivation(fragment, event)
                            }
                        }
                    )
                } else {
                    revokeActivation(fragment, event)
                }
            }
        }
    }

    fun revokeInvitationToken(
        accounts: List<DBAccount>,
        invitationTokenHandler: InvitationTokens.Handler,
        callback: InvitationTokens.RevokeCallback
    ) {
        val holders = accounts.filterNot { it.token.isNullOrEmpty() }
        // The callback is told once, after every account has replied.
        val pending = AtomicInteger(holders.size)
        var failed = false
        var lastError: Int? = null
        val once = object : InvitationTokens.RevokeCallback {
            override fun onRevokeSuccess() {
                if (pending.decrementAndGet() == 0) finish()
            }

            override fun onRevokeError(errorCode: Int?) {
                // One failure makes the combined result an error, and lastError keeps the code of
                // the last failing reply.
                failed = true
                lastError = errorCode
                if (pending.decrementAndGet() == 0) finish()
            }

            private fun finish() {
                if (failed) callback.onRevokeError(lastError) else callback.onRevokeSuccess()
            }
        }
        holders.forEach { invitationTokenHandler.revoke(it, once) }
    }

    private fun revokeActivation(fragment: Fragment, event: PrireRoEvent) {
        scope.launch {
            // The stored token is blanked before the activation is revoked and the list is shown.
            repository.invitationToken.set("")
            repository.revokeActivation(event)
            showEventList(fragment)
        }
    }

    fun getAccounts(): Flow<List<DBAccount>> {
        // Repeated emissions of an equal account list are dropped.
        return repository.database.accountDao().observeAccounts().distinctUntilChanged()
    }

    /**
     * Read from the default repository, not from the one passed to the constructor.
     */
    val activeEvent: PrireRoEvent
        get() = ServiceLocator.defaultRepository().activeEvent

    fun showEventList(fragment: Fragment) {
        val navController = fragment.findNavController()
        val destination = EventListFragment.toDirections()
        // Parameters, if there are any, travel as a LinkedHashMap copy under the key params.
        getParameters()?.let { destination.arguments.putSerializable("params", LinkedHashMap(it)) }
        val navOptions = NavOptions.Builder()
            .setPopUpTo(R.id.nav_graph, true)
            .build()
        navController.navigate(destination, navOptions)
    }
}
