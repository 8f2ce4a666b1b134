/*
 * Moves a caller-supplied float offset by scroll deltas. write adds the converted delta and clamps
 * the sum to between -maxOffset and 0. The other overrides return a fixed value that does not
 * depend on their arguments.
 */
package com.prirero.android.homefeed

import kotlin.ranges.coerceIn
import o.`ComposableSingletons$ScaffoldKt$lambda_3$1`
import o.`FocusChangedModifierKt$onFocusChanged$$inlined$debugInspectorInfo$1`
import o.`RowKt$rowMeasurePolicy$1$1`
import o.`TextController$coreModifiers$1`

/**
 * maxOffset must be zero or positive, because coerceIn throws IllegalArgumentException when its
 * lower bound -maxOffset exceeds 0.
 */
class HomeFeedComposeFragmentToolbarScrollConnection internal constructor(
    private val offset: `RowKt$rowMeasurePolicy$1$1`<Float>,
    private val maxOffset: Float
) : `ComposableSingletons$ScaffoldKt$lambda_3$1` {

    override fun AudioAttributesCompatParcelizer(l: Long, l1: Long, i: Int): Long = `TextController$coreModifiers$1`.read()

    // Shifts the toolbar offset by the scroll delta, kept within [-maxOffset, 0].
    override fun write(l: Long, i: Int): Long {
        val f = `TextController$coreModifiers$1`.`MediaBrowserCompat$CustomActionResultReceiver`(l)
        // For example, with maxOffset 56, an offset of -50 plus a delta of -10 gives -60, which is
        // clamped to -56. An offset of -5 plus 20 gives 15, which is clamped to 0.
        offset.RemoteActionCompatParcelizer((offset.read() + f).coerceIn(-maxOffset, 0f))
        return `TextController$coreModifiers$1`.read()
    }

    override suspend fun RemoteActionCompatParcelizer(i: Long): Any =
        `FocusChangedModifierKt$onFocusChanged$$inlined$debugInspectorInfo$1`.write(`FocusChangedModifierKt$onFocusChanged$$inlined$debugInspectorInfo$1`.write())

    override suspend fun IconCompatParcelizer(l: Long, l1: Long): Any =
        `FocusChangedModifierKt$onFocusChanged$$inlined$debugInspectorInfo$1`.write(`FocusChangedModifierKt$onFocusChanged$$inlined$debugInspectorInfo$1`.write())
}
