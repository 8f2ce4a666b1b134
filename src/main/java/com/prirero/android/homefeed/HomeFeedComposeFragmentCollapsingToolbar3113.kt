/*
 * Forwards each new text string unchanged to holder.state.RemoteActionCompatParcelizer, making one
 * call per invocation.
 */
package com.prirero.android.homefeed

import kotlin.jvm.internal.Lambda

/* renamed from: com.prirero.android.homefeed.HomeFeedComposeFragment$CollapsingToolbar$3$1$3 */
internal class HomeFeedComposeFragmentCollapsingToolbar3113(
    private val holder: HomeFeedComposeFragment.BlocksListStateHolder
) : Lambda<Unit>(1), (String) -> Unit {
    override fun invoke(newText: String) {
        holder.state.RemoteActionCompatParcelizer(newText)
    }
}
