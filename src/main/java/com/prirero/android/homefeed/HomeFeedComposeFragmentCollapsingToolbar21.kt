/*
 * Reads the float held in offset, rounds it to an Int, keeps its low 32 bits as a Long and returns
 * that value passed through two `PainterModifier$measure$1` calls.
 */
package com.prirero.android.homefeed

import kotlin.jvm.internal.Lambda
import kotlin.math.roundToInt
import o.`PainterModifier$measure$1`
import o.`RowKt$rowMeasurePolicy$1$1`
import o.`ZIndexModifierKt$zIndex$$inlined$debugInspectorInfo$1`

/* renamed from: com.prirero.android.homefeed.HomeFeedComposeFragment$CollapsingToolbar$2$1 */
internal class HomeFeedComposeFragmentCollapsingToolbar21(
    private val offset: `RowKt$rowMeasurePolicy$1$1`<Float>
) : Lambda<Any>(1), (`ZIndexModifierKt$zIndex$$inlined$debugInspectorInfo$1`) -> Any {
    override fun invoke(measure: `ZIndexModifierKt$zIndex$$inlined$debugInspectorInfo$1`): Any =
        `PainterModifier$measure$1`.IconCompatParcelizer(
            `PainterModifier$measure$1`.AudioAttributesCompatParcelizer(
                offset.read().roundToInt().toLong() and 4294967295L
            )
        )
}
