/*
 * On invoke, reports the write-a-post FAB action to the fragment's view model, passing one string
 * twice plus the stored script info.
 */
package com.prirero.android.homefeed

import com.prirero.android.models.AppScriptInfo
import kotlin.Unit

internal class WriteAPostFabAction(
    private val fragment: HomeFeedComposeFragment,
    private val mScope: AppScriptInfo
) : Function0<Unit> {

    override fun invoke() {
        fragment.viewModel.handleAction("write_a_post_fab", "write_a_post_fab", mScope)
    }
}
