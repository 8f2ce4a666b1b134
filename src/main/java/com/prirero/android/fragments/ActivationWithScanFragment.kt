/*
 * Reacts to the two kinds of scan results. An activation code is first checked against the legal
 * requirements stored for the current brand. If requirements are found, a policy dialog appears
 * and its callback starts the sync. If none exist, the sync starts at once. A download failure is
 * logged and shown as an error with no navigation. A scanned invitation email is saved as an email
 * account, and the app then navigates to the event list with the whole navigation graph cleared.
 */
package com.prirero.android.fragments

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.coroutineScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import com.lpl.lpleventsv2.R
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.eventlist.EventListFragment
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.legalrequirements.LegalRequirementsManager
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.legalrequirements.dialog.EventPolicyDialog
import kotlinx.coroutines.launch
import o.ServiceLocator
import shared.StringUtils
import o.ErrorLogger
import common.ErrorDialogs

class ActivationWithScanFragment : ActivateScanFragment() {

    override fun onActivationCodeScanned(activationCode: String) {
        activateByCodeOrShowLegalRequirements(activationCode, childFragmentManager)
    }

    private fun activateByCodeOrShowLegalRequirements(activationCode: String, fragmentManager: FragmentManager) {
        val rawCode = activationCode
        // A blank scan skips normalization and looks requirements up with an empty code. The
        // normalized code is used only for this lookup, and activateByCode receives the scanned
        // string unchanged.
        var code = ""
        if (rawCode.isNotEmpty()) {
            code = StringUtils.normalizeActivationCode(rawCode)
        }

        val callback = object : LegalRequirementsManager.LoadLegalRequirementsCallback {

            override fun onDownloadSuccess(legalRequirements: ArrayList<LegalRequirement>) {
                showPolicyDialog(activationCode, legalRequirements, fragmentManager)
            }

            override fun onDownloadFailed(error: Throwable) {
                ErrorLogger.log(error.toString())
                // The flow stops here, and the user stays on the scan screen.
                ErrorDialogs.showErrorDialog(this@ActivationWithScanFragment.childFragmentManager, 1721, "general.operation_failed", null, null)

            }

            override fun onDownloadMissing() {
                // popBackStack(null, 0) pops only the top entry of the fragment manager that was
                // passed in, which is childFragmentManager, before moving on to sync.
                fragmentManager.popBackStack(null as String?, 0)
                activateByCode(activationCode)
            }

        }

        val currentBrand = ServiceLocator.config().branding()
        ServiceLocator.legalRequirementsManager().getLegalRequirementsForBrandAndShortCode(currentBrand, code, callback, "ActivationWithScanFragment")

    }

    private fun showPolicyDialog(activationCode: String, legalRequirements: ArrayList<LegalRequirement>?, fragmentManager: FragmentManager) {

        // The dialog's callback does the same pop-and-sync as onDownloadMissing, so accepting the
        // policy ends up on the same path as having no requirements.
        val dialog = EventPolicyDialog.newInstance({
            fragmentManager.popBackStack(null as String?, 0)
            activateByCode(activationCode)
        })

        val bundle = Bundle()
        // The requirements reach the dialog as a Serializable argument under "legal_requirements".
        // The dialog is shown on parentFragmentManager, while the pop in its callback acts on the
        // child manager.
        bundle.putSerializable("legal_requirements", legalRequirements)
        dialog.arguments = bundle

        dialog.show(parentFragmentManager, "event_policy_dialog")
    }

    private fun activateByCode(activationCode: String) {
        // Sync is told it was opened from the event list, and the third argument is left null.
        val directions = SyncFragment.createDirections(activationCode, SyncParams.openedFromEventList(true), null)

        NavHostFragment.findNavController(this).navigate(directions)
    }


    override fun onInvitationEmailScanned(token: String, email: String) {
        // The work runs in the view lifecycle scope, so it is cancelled if the view is destroyed
        // before saving or navigation finishes.
        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            val brand = ServiceLocator.config().branding()
            // The scanned token is stored as the account's tempAdminId alongside the email and the
            // current brand.
            val account = DBAccount(email, DBAccount.Type.Email, brand, tempAdminId = token)
            ServiceLocator.accountRepository().saveAccount(account)
            NavHostFragment.findNavController(this@ActivationWithScanFragment)
                .navigate(
                    EventListFragment.navDirection(
                        newAccount = true,
                        hideInnerEvents = false
                    ),
                    navOptions {
                        // Popping up to nav_graph inclusively clears the whole back stack, so
                        // pressing back from the event list does not return to the scanner.
                        popUpTo(R.id.nav_graph) { inclusive = true }
                    })
        }
    }

}
