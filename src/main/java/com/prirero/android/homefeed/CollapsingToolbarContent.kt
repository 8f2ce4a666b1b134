/*
 * Supplies the content of a row scope inside the collapsing toolbar. Each call emits an icon
 * button. The button's click action is built from the stored disposable, click context and
 * blocks-list state holder. Its inner content is a keyed composable lambda that draws with the
 * stored color state. The four constructor values never change and are handed on unchanged on
 * every call.
 */
package com.prirero.android.homefeed

import kotlin.Unit
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Intrinsics
import common.UiComposer
import o.Disposable
import o.LazyRowState
import o.ColorUtils
import common.ButtonComposables
import common.ComposableLambdas
import o.ComposerScope
import common.ClickActionContext
import common.RowContentScope

internal class CollapsingToolbarContent(
    disposable: Disposable,
    clickContext: ClickActionContext,
    holder: HomeFeedComposeFragment.BlocksListStateHolder,
    colorState: LazyRowState<ColorUtils>,
) : Function3<RowContentScope, UiComposer, Int, Unit> {
    private final val activityVector: Disposable
    private final val frameSpan: ClickActionContext
    private final val backMaxMs: HomeFeedComposeFragment.BlocksListStateHolder
    private final val blockHash: LazyRowState<ColorUtils>
    /**
     * The incoming composer is used twice: to create the keyed lambda and as the button's own
     * composer. The trailing integers go to iconButton as they are.
     */
    override fun invoke(materialCenterTextSize: RowContentScope, firstReadCount: UiComposer, loadFailures: Int) {
        // Source information is only touched while a composition trace is running
        val tracer = ComposerScope.tracer
        if (tracer != null && tracer.isTracing()) {
            Intrinsics.checkNotNullParameter(
                "com.prirero.android.homefeed.HomeFeedComposeFragment.CollapsingToolbar.<anonymous>.<anonymous> (HomeFeedComposeFragment.kt:334)",
                ""
            )
        }
        ButtonComposables.iconButton(
            CollapsingToolbarClickAction(this.activityVector, this.frameSpan, this.backMaxMs), null,
            false, null,
            ComposableLambdas.composableLambda(
                firstReadCount,
                -258031468,
                CollapsingToolbarRowContent(this.blockHash)
            ), firstReadCount, 24576, 14)
    }

    init {
        this.activityVector = disposable
        this.frameSpan = clickContext
        this.backMaxMs = holder
        this.blockHash = colorState
    }
}
