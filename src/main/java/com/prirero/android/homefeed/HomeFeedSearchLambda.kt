package com.prirero.android.homefeed

import androidx.compose.runtime.State

/**
 * Refreshes the feed when the search query is empty, otherwise searches for the query.
 */
internal class HomeFeedSearchLambda(
    private val holder: HomeFeedComposeFragment.BlocksListStateHolder,
    private val fragment: HomeFeedComposeFragment,
) : Function0<Unit> {
    override fun invoke() {
        if (((this.holder.searchQuery as State<*>).value as String).length == 0) {
            this.fragment.viewModel.refresh()
        } else {
            this.fragment.viewModel.search((this.holder.searchQuery as State<*>).value as String, true)
        }
    }
}
