package com.prirero.android.functions

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.models.result.NetworkResult

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import o.ServiceLocator

/**
 * Activates an event, either from the `actcode` parameter or from the invitation
 * matching the `eid` and `pid` parameters.
 */
class ActivateEventFunction : PrireRoFunction() {

    override fun execute(root: Fragment) {
        // If the parameters contain an activation identifier, activate the event using that identifier
        val actCode: String? = this.parameters["actcode"] as? String
        // No return here: when eid and pid are also given, the invitation lookup below still runs.
        if (actCode != null) {
            hideLoading(root)
            activateEvent(root, actCode)
        }

        val eid = parameters["eid"] as? String
        val pid = parameters["pid"] as? String
        // Both ids are required; an empty value counts as missing.
        if (eid.isNullOrEmpty() || pid.isNullOrEmpty()) return

        ServiceLocator.IO.launch {
            val accountRepository = ServiceLocator.accountRepository()
            val accountTypeFilter = arrayOf(DBAccount.Type.Email, DBAccount.Type.AccountLogin)
            // first() takes one snapshot of the stored accounts rather than following later
            // changes.
            val allInvitations = accountRepository.database.accountDao().accounts()
                    .distinctUntilChanged()
                    .first()
                    .filter { it.type in accountTypeFilter }
                    .mapNotNull { account ->
                        // Fetches the invitations of each email or login account
                        val accountEmail = account.key ?: ""
                        accountRepository.lookupAccount(accountEmail).run {
                            // A failed lookup maps to null and is dropped, so the other accounts
                            // are still searched.
                            when (this) {
                                is NetworkResult.Success -> data.run {
                                    // Top-level invitations plus those nested one level inside
                                    // them.
                                    invitations
                                        .plus(invitations.flatMap { it.invitations ?: emptyList() })
                                }
                                else -> null
                            }
                        }
                    }
                    .flatten()

            // We got a response, hide the loading view and start the event activation
            // process using the found invitation
            withContext(Dispatchers.Main) {
                hideLoading(root)
                // The first match wins; with no match nothing navigates, though loading is already
                // hidden.
                allInvitations.find { it.eid == eid && it.pid == pid }?.let { invitation ->
                    activateEvent(root, invitation.actcode)
                }
            }
        }
    }

    private fun activateEvent(root: Fragment, actCode: String) =
            root.findNavController().navigate(SyncFragment.createDirections(actCode, SyncParams.isAnInvitation(true), null))

    private fun hideLoading(root: Fragment) {
        (root.activity as? PrireRoActivity)?.setLoading(false)
    }
}
