/*
 * Splits the legal-document viewer in two. A view loads pages, toggles the share item and shows
 * dialogs, and a presenter is called by the view when it is created, when a URL is overridden and
 * when share is tapped.
 */
package com.prirero.android.legalrequirements.policy

import java.io.File

interface PolicyContract {

    interface PolicyView {
        fun loadUrl(url: String)
        fun loadUrlWithData(baseUrl: String, data: String)
        fun showToolbarTitle(title: String)
        fun showPdfSharingIcon()
        fun hidePdfSharingIcon()
        fun loadUrlInCustomTabs(url: String)
        fun showOfflineAlertDialog(title: String, message: String, okButton: String)
        fun sharePdfFile(file: File)
    }

    interface PolicyPresenter {
        fun policyViewCreated()
        fun onOverrideUrlLoading(url: String): Boolean
        fun shareMenuItemClicked()
    }
}
