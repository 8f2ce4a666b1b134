/*
 * When invoked, forwards the write_a_post action and its script info to the fragment's view model.
 */
package com.prirero.android.homefeed

import com.prirero.android.models.AppScriptInfo

internal class WriteAPostAction(
    private val fragment: HomeFeedComposeFragment,
    private val info: AppScriptInfo
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.handleAction("write_a_post", "write_a_post", info)
    }
}
