package com.prirero.android.fragments

import java.io.IOException
import o.LoadCallback
import common.ErrorDialogs as MessageDialogs

internal class SessionsCallback(private val fragment: SessionsNavFragment) : LoadCallback() {

    override fun onSuccess() {
        // Filter the nav view with the filters document
        val navView = fragment.navView
        // navView may be null when the fragment has no view, and the filtering is then skipped.
        if (navView != null) {
            navView.filter(fragment.filtersDocument)
        }
    }

    @Throws(IOException::class)
    override fun doInBackground() {
        // Nothing to do in background
    }

    /**
     * Keeps the base error handling, then shows the failure dialog on the fragment's child
     * fragment manager.
     */
    override fun onError(t: Throwable) {
        super.onError(t)
        val fragmentManager = fragment.childFragmentManager
        MessageDialogs.showMessage(fragmentManager, 1600, "general.operation_failed", null, null)
    }
}
