package com.prirero.android.spotmanmenu

import o.`RumRawEvent$UpdateViewLoadingTime`

/**
 * Hands the fragment's view model and navigation document over once the view is created
 * @receiver SpotManMenuComposeFragment for the current navigation
 */
internal suspend fun SpotManMenuComposeFragment.reportViewLoaded() = `RumRawEvent$UpdateViewLoadingTime`.AudioAttributesCompatParcelizer(viewModel, navDoc)
