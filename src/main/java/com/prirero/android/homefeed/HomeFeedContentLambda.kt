/*
 * Draws the feed blocks in the content slot of the refresh layout by calling the fragment's
 * HomeFeedContent with the state and holder given at construction.
 */
package com.prirero.android.homefeed

import kotlin.jvm.internal.Intrinsics
import o.Composer
import shared.FeedState
import shared.TraceState

/**
 * Delegates to the block content composable in the fragment.
 */
internal class HomeFeedContentLambda(
    private val fragment: HomeFeedComposeFragment,
    private val state: FeedState,
    private val holder: HomeFeedComposeFragment.BlocksListStateHolder,
) : Function2<Composer, Int, Any> {
    override fun invoke(composer: Composer, changed: Int): Any {
        // Nothing changed and the composer may skip this group.
        if ((changed and 0xb) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val tracer = TraceState.tracer
            if (tracer != null && tracer.isTracing()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.homefeed.HomeFeedComposeFragment.onCreateView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HomeFeedComposeFragment.kt:153)",
                    ""
                )
            }
            // Uses the state captured when HomeFeedAnimatedLambda built this lambda, not a fresh
            // read from the view model, so blocks and refresh indicator stay in step.
            this.fragment.HomeFeedContent(this.state, this.holder, composer, 584)
        }
        return Unit
    }
}
