package com.prirero.android.spotmanmenu

import o.`RumRawEvent$UpdateViewLoadingTime`

/**
 * Lambda passing the fragment's view model on when invoked
 * @param fragment Current fragment
 */
internal class OnCreateViewReloadLambda(private val fragment: SpotManMenuComposeFragment) : Function0<Unit> {
    /**
     * Method to invoke this object based on lambda rules
     */
    override fun invoke() {
        // Reads fragment.viewModel when invoked, not at construction, so the current view model is
        // used.
        `RumRawEvent$UpdateViewLoadingTime`.AudioAttributesImplApi21Parcelizer(fragment.viewModel)
    }
}
