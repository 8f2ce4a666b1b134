/*
 * Lays out the next level of the offline home screen inside a scaffold. Unless the group can be
 * skipped, it picks one of two fixed background colors from the boolean state. It builds a top bar
 * from storageLocation, registerFragment and delegate, and builds the scaffold body from the
 * remaining values plus the fragment and snackbar host.
 */
package com.prirero.android.offline

import kotlin.jvm.internal.Intrinsics
import lib.ColorConverter
import lib.ComposeHost
import lib.LambdaFactory
import lib.RenderContext
import lib.ScaffoldLayout
import lib.ScreenData
import lib.ScreenState
import lib.Tracing

/**
 * state is the boolean Body passes as offlineApp; it picks the background and also reaches the
 * scaffold body.
 */
internal class OfflineHomeFragmentContent(
    private val state: Boolean,
    private val storageLocation: ScreenState,
    private val registerFragment: Long,
    private val delegate: Long,
    private val textResId: ScreenData,
    private val sharedViewModel: Long,
    private val section: Long,
    private val offlineHomeFragment: OfflineHomeFragment,
    private val showSnackbar: ComposeHost,
) : Function2<RenderContext, Int, Unit> {
    override fun invoke(composer: RenderContext, changed: Int) {
        // Nothing changed: let the composer skip this group
        if ((changed and 0xb) == 2 && composer.canSkip()) {
            composer.skipGroup()
        } else {
            val tracer = Tracing.tracer
            if (tracer != null && tracer.isTracing()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.offline.OfflineHomeFragment.onCreateView.<anonymous>.<anonymous>.<anonymous>.<anonymous> (OfflineHomeFragment.kt:109)",
                    ""
                )
            }
            val backgroundColor = if (state)
                // Each constant is masked to its low 32 bits and shifted into the high half, so
                // ColorConverter always gets zero low bits; for example, 1 would become
                // 0x1_0000_0000.
                ColorConverter.toColor((0xffffffffL and 4279769370L) shl 32)
            else
                ColorConverter.toColor((0xffffffffL and 4294111986L) shl 32)
            // Besides composer and trailing ints, only the top bar lambda, backgroundColor and
            // body lambda carry values; the body is cast to Function3, one parameter more than the
            // top bar.
            ScaffoldLayout.layout(
                null,
                null,
                LambdaFactory.create(
                    composer,
                    138029218,
                    OfflineHomeTopBar(storageLocation, registerFragment, delegate)
                ) as Function2<*, *, *>,
                null,
                null,
                null,
                0,
                false,
                null,
                false,
                null,
                0.0F,
                0L,
                0L,
                0L,
                backgroundColor,
                0L,
                LambdaFactory.create(
                    composer,
                    1227661257,
                    OfflineHomeFragmentScaffoldContent(
                        textResId,
                        state,
                        storageLocation,
                        sharedViewModel,
                        section,
                        offlineHomeFragment,
                        showSnackbar
                    )
                ) as Function3<*, *, *, *>,
                composer,
                384,
                12582912,
                98299
            )
        }
    }
}
