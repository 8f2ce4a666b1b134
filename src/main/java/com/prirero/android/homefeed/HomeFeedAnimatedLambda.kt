/*
 * Builds the pull-to-refresh frame of the home feed. Each composition reads the view model state
 * once and derives the indicator state from its refreshing flag. It then hands RefreshLayout a
 * refresh callback and a content lambda that draws the blocks from that same state. The holder
 * supplies whether refresh is enabled, and the callback reads the holder's search query when it
 * fires.
 */
package com.prirero.android.homefeed

import kotlin.jvm.internal.Intrinsics
import shared.ComposeLambdas
import o.Composer
import shared.DefaultIndicators
import o.DensityHelper
import shared.FeedState
import shared.PaddingSpec
import shared.RefreshLayout
import shared.RefreshState
import shared.TraceState
import o.UpdateTransitionLambda

/**
 * Wraps the block content in a refresh layout whose refresh runs [HomeFeedSearchLambda].
 */
internal class HomeFeedAnimatedLambda(
    private val fragment: HomeFeedComposeFragment,
    private val holder: HomeFeedComposeFragment.BlocksListStateHolder,
) : Function3<PaddingSpec, Composer, Int, Any> {
    override fun invoke(padding: PaddingSpec, composer: Composer, changed: Int): Any {
        // Nothing changed and the composer may skip this group.
        if ((changed and 0x51) == 16 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val tracer = TraceState.tracer
            if (tracer != null && tracer.isTracing()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.homefeed.HomeFeedComposeFragment.onCreateView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HomeFeedComposeFragment.kt:133)",
                    ""
                )
            }
            // Read once here and also passed to HomeFeedContentLambda, so the indicator and the
            // blocks work from one snapshot.
            val state: FeedState = this.fragment.viewModel.state()
            val refreshState: RefreshState = RefreshLayout.rememberState(state.refreshing, composer)
            val refreshEnabled: Boolean = this.holder.refreshEnabled
            val indicatorPadding: PaddingSpec = UpdateTransitionLambda.paddingOf(
                0.0f, DensityHelper.dp(56.0f), 0.0f, 0.0f, 13
            )
            // Built anew on each composition; the search query is read only when a refresh is
            // triggered, so a query typed after this composition is still honoured.
            val onRefresh: Function0<Unit> = HomeFeedSearchLambda(this.holder, this.fragment)
            val indicators: DefaultIndicators = DefaultIndicators.instance
            RefreshLayout.render(
                refreshState,
                onRefresh,
                null,
                refreshEnabled,
                0.0f,
                null,
                indicatorPadding,
                DefaultIndicators.indicator(),
                false,
                ComposeLambdas.composableLambda(
                    composer,
                    -432228420,
                    HomeFeedContentLambda(this.fragment, state, this.holder)
                ),
                composer,
                819462144,
                308
            )
        }
        return Unit
    }
}
