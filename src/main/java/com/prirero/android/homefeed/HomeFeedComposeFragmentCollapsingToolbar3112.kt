/*
 * A one-argument callback that ignores its argument. It first calls the optional callback, then
 * passes the handler and the current String of the holder's state to
 * `disableDebugging$dd_sdk_android_release`.write.
 */
package com.prirero.android.homefeed

import kotlin.jvm.internal.Lambda
import o.`LazyDslKt$LazyRow$1`
import o.`TextFieldImplKt$CommonDecorationBox$3`
import o.`disableDebugging$dd_sdk_android_release`
import o.setThumbTextPadding

/* renamed from: com.prirero.android.homefeed.HomeFeedComposeFragment$CollapsingToolbar$3$1$2 */
internal class HomeFeedComposeFragmentCollapsingToolbar3112(
    private val callback: `TextFieldImplKt$CommonDecorationBox$3`?,
    private val handler: `disableDebugging$dd_sdk_android_release`,
    private val holder: HomeFeedComposeFragment.BlocksListStateHolder
) : Lambda<Unit>(1), (setThumbTextPadding.AudioAttributesCompatParcelizer) -> Unit {
    override fun invoke(it: setThumbTextPadding.AudioAttributesCompatParcelizer) {
        callback?.IconCompatParcelizer()
        // Both casts are unchecked at compile time, so a state of another type or a non-String
        // value throws ClassCastException before write runs.
        `disableDebugging$dd_sdk_android_release`.write(handler, (holder.state as `LazyDslKt$LazyRow$1`<*>).read() as String)
    }
}
