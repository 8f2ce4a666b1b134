/*
 * Pairs the open-source licence screen's view and presenter: the presenter takes the screen's
 * events (ready, item tap, close, back) and answers by driving the view's list, detail, title and
 * dismissal.
 */
package com.prirero.android.attributions

import com.prirero.android.attributions.data.Component
import com.prirero.android.attributions.data.ComponentLicense

interface OpenSourceContract {

    interface OpenSourceView {
        fun initAdapter(componentLicenses: List<ComponentLicense>)
        fun displayToolbarTitle(title: String)
        fun displayFossList()
        fun hideFossList()
        fun displayFossDetail(htmlContent: String)
        fun hideFossDetail()
        fun dismissView()
    }

    interface OpenSourcePresenter {
        fun viewReady()
        fun fossItemClicked(component: Component)
        fun closeButtonClicked()
        fun backButtonClicked()
    }
}
