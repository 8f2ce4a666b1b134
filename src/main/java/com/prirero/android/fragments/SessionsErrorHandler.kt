/*
 * Reports a load failure, then hides the loading view and the nav view's loading state; with no
 * nav view, only the report runs.
 */
package com.prirero.android.fragments

import android.view.View
import o.ErrorReporter
import o.NavViewBinding

internal class SessionsErrorHandler(private val fragment: SessionsNavFragment) {

    suspend operator fun invoke(cause: Throwable) {
        ErrorReporter.report(cause)
        val navView = fragment.navView as NavViewBinding?
        if (navView != null) {
            if (navView.layout().loadingView != null) {
                navView.layout().loadingView.visibility = View.GONE
            }
        }
        fragment.navView?.hideLoading()
    }

}
