/*
 * A no-argument callback that runs three steps in order: it calls callback only if it is non-null,
 * then calls RemoteActionCompatParcelizer on handler, then passes an empty string to the holder's
 * state.
 */
package com.prirero.android.homefeed

import kotlin.jvm.internal.Lambda
import o.`TextFieldImplKt$CommonDecorationBox$3`
import o.`disableDebugging$dd_sdk_android_release`

/* renamed from: com.prirero.android.homefeed.HomeFeedComposeFragment$CollapsingToolbar$3$2$1 */
internal class HomeFeedComposeFragmentCollapsingToolbar321(
    private val callback: `TextFieldImplKt$CommonDecorationBox$3`?,
    private val handler: `disableDebugging$dd_sdk_android_release`,
    private val holder: HomeFeedComposeFragment.BlocksListStateHolder
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        callback?.IconCompatParcelizer()
        handler.RemoteActionCompatParcelizer()
        holder.state.RemoteActionCompatParcelizer("")
    }
}
