/*
 * A one-argument callback that hands the captured expanded state and the value of
 * it.IconCompatParcelizer() to the fragment's `_access$CollapsingToolbar_Kz89ssw$lambda_11`
 * accessor, in that order, once per call.
 */
package com.prirero.android.homefeed

import kotlin.jvm.internal.Lambda
import o.`LongPressTextDragObserverKt$detectDragGesturesWithObserver$5`
import o.`RowKt$rowMeasurePolicy$1$1`

/* renamed from: com.prirero.android.homefeed.HomeFeedComposeFragment$CollapsingToolbar$3$1$1$1 */
internal class HomeFeedComposeFragmentCollapsingToolbar3111(
    private val expanded: `RowKt$rowMeasurePolicy$1$1`<Boolean>
) : Lambda<Unit>(1), (`LongPressTextDragObserverKt$detectDragGesturesWithObserver$5`) -> Unit {
    override fun invoke(it: `LongPressTextDragObserverKt$detectDragGesturesWithObserver$5`) {
        HomeFeedComposeFragment.`_access$CollapsingToolbar_Kz89ssw$lambda_11`(
            expanded,
            it.IconCompatParcelizer()
        )
    }
}
