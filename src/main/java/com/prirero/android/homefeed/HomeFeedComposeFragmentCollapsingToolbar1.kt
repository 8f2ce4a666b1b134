/*
 * A no-argument callback that, each time it runs, calls RemoteActionCompatParcelizer(true) on the
 * captured target and returns nothing.
 */
package com.prirero.android.homefeed

import kotlin.jvm.internal.Lambda
import o.`CoreTextFieldKt$SelectionToolbarAndHandles$2`

/* renamed from: com.prirero.android.homefeed.HomeFeedComposeFragment$CollapsingToolbar$1 */
internal class HomeFeedComposeFragmentCollapsingToolbar1(
    private val target: `CoreTextFieldKt$SelectionToolbarAndHandles$2`
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        target.RemoteActionCompatParcelizer(true)
    }
}
