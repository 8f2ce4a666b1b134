/*
 * Renders one lazy-list item. Given an item scope and an index, it records which arguments
 * changed. It skips recomposition when neither changed and the composer permits it. Otherwise it
 * looks up the block at that index and hands it to the fragment's toComposable, together with a
 * key derived from the stored row state.
 */
package com.prirero.android.homefeed

import androidx.preference.PreferenceGroup
import kotlin.Unit
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Intrinsics
import common.UiComposer
import o.ComposerScope
import o.LazyRowState
import common.HomeFeedBlock

class LazyItemContent(
    blocks: List<HomeFeedBlock>,
    fragment: HomeFeedComposeFragment,
    state: LazyRowState<Any>,
) : Function4<PreferenceGroup.IconCompatParcelizer, Int, UiComposer, Int, Unit> {
    private final val blocks: List<HomeFeedBlock>
    private final val external: HomeFeedComposeFragment
    private final val frame: LazyRowState<Any>
    override fun invoke(
        itemScope: PreferenceGroup.IconCompatParcelizer,
        index: Int,
        lazyRowState: UiComposer,
        iOException: Int,
    ) {
        var iOException = iOException
        // Mark each argument as changed or unchanged unless the caller already did
        if ((iOException and 14) == 0) {
            iOException = iOException or (if (lazyRowState.changed(itemScope)) 4 else 2)
        }
        if ((iOException and 112) == 0) {
            iOException = iOException or (if (lazyRowState.changed(index)) 32 else 16)
        }
        // Skipping happens only when the masked flags equal 146, which includes the unchanged
        // flags 2 and 16 for both inputs, and the composer allows it. Otherwise the block is
        // rendered.
        if ((iOException and 731) == 146 && lazyRowState.canSkip()) {
            lazyRowState.skipToGroupEnd()
        } else {
            val tracer = ComposerScope.tracer
            if (tracer != null && tracer.isTracing()) {
                Intrinsics.checkNotNullParameter("androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:144)", "")
            }
            val instance = this.blocks.get(index)
            this.external.toComposable(instance, HomeFeedComposeFragment.lazyRowKey(this.frame), lazyRowState, 520)
        }
    }

    init {
        this.blocks = blocks
        this.external = fragment
        this.frame = state
    }
}
