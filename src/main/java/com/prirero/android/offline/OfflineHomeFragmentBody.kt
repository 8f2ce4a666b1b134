/*
 * Emits one level of the offline home screen when invoked with a render context and change flags.
 * Unless the group can be skipped, it first sets up back handling tied to the owning fragment. It
 * then gives ContentWrapper a lambda built from an OfflineHomeFragmentContent that receives all
 * nine constructor values.
 */
package com.prirero.android.offline

import kotlin.jvm.internal.Intrinsics
import lib.BackHandling
import lib.ComposeHost
import lib.ContentWrapper
import lib.LambdaFactory
import lib.RenderContext
import lib.ScreenData
import lib.ScreenState
import lib.Tracing

/**
 * These values are only forwarded. The next level takes them by position, so several arrive under
 * other names; for example, sharedViewModel becomes delegate there.
 */
internal class OfflineHomeFragmentBody(
    private val owner: OfflineHomeFragment,
    private val offlineApp: Boolean,
    private val seedHomeExploreApps: ScreenState,
    private val registerFragment: Long,
    private val sharedViewModel: Long,
    private val analyticsData: ScreenData,
    private val section: Long,
    private val isCategorizationEnabled: Long,
    private val showSnackbar: ComposeHost,
) : Function2<RenderContext, Int, Unit> {
    override fun invoke(composer: RenderContext, changed: Int) {
        // Nothing changed: let the composer skip this group
        if ((changed and 0xb) == 2 && composer.canSkip()) {
            // When skipped, neither the back handling nor the content below is set up in this
            // call.
            composer.skipGroup()
        } else {
            val tracer = Tracing.tracer
            if (tracer != null && tracer.isTracing()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.offline.OfflineHomeFragment.onCreateView.<anonymous>.<anonymous>.<anonymous> (OfflineHomeFragment.kt:105)",
                    ""
                )
            }
            // Back handling is registered before the content, with a callback object holding the
            // owning fragment.
            BackHandling.handleBack(false, OfflineHomeFragmentItemLambda(owner), composer, 0, 1)
            // LambdaFactory turns the content object into a lambda under a fixed key, cast to the
            // star-projected Function2 that ContentWrapper is given.
            ContentWrapper.wrap(
                null,
                null,
                null,
                LambdaFactory.create(
                    composer,
                    470225095,
                    OfflineHomeFragmentContent(
                        offlineApp,
                        seedHomeExploreApps,
                        registerFragment,
                        sharedViewModel,
                        analyticsData,
                        section,
                        isCategorizationEnabled,
                        owner,
                        showSnackbar
                    )
                ) as Function2<*, *, *>,
                composer,
                3072,
                7
            )
        }
    }
}
