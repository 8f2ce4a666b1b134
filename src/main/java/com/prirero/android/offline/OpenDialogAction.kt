/*
 * Callback that turns offline mode on, then dismisses the dialog's nullable dialog property if
 * set.
 */
package com.prirero.android.offline

import o.ServiceLocator

internal class OpenDialogAction(
        private val dialog: OfflineDialog
) : () -> Unit {
    override fun invoke() {
        with (ServiceLocator) {
            offlineMode().setOffline(true)
        }

        dialog.dialog?.dismiss()
    }
}
