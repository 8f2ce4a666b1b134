/*
 * A private twin of WriteAPostAction that sends the same write_a_post action and script info to
 * the view model.
 */
package com.prirero.android.homefeed

import com.prirero.android.models.AppScriptInfo

private class WriteAPostSecondAction(
    private val fragment: HomeFeedComposeFragment,
    private val info: AppScriptInfo
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.handleAction("write_a_post", "write_a_post", info)
    }
}
