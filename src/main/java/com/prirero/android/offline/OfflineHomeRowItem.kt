/*
 * Composes one entry of the offline home list. It takes the row at the given index and checks
 * whether it is the last entry. Item rows and tab bar rows are drawn through MenuRows with their
 * click actions, and any other row type yields an empty replaceable group.
 */
package com.prirero.android.offline

import androidx.preference.PreferenceGroup
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import common.ComposeHost
import o.LazyRowState
import common.MenuRows
import common.TracerHolder
import common.UiComposer
import kotlin.jvm.internal.Intrinsics

class OfflineHomeRowItem(
    private val items: List<*>,
    private val lazyRow: LazyRowState<*>,
    private val host: ComposeHost
) : (PreferenceGroup.IconCompatParcelizer, Int, UiComposer, Int) -> Unit {
    override fun invoke(parcelizer: PreferenceGroup.IconCompatParcelizer, index: Int, composer: UiComposer, changed: Int) {
        // Change flags for the item scope and the index decide whether the item can be skipped
        var dirty = if ((changed and 0xe) == 0) {
            (if (composer.changedObject(parcelizer)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.changedInt(index)) 32 else 16)
        }
        // Example: with changed 0 and neither the scope nor the index changed, dirty is 2 or 16 =
        // 18. Masked with 0x2db it stays 18, not 146, so the item is composed rather than skipped.
        if ((dirty and 0x2db) == 146 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val tracer = TracerHolder.tracer
            if (tracer != null && tracer.isTraceInProgress()) {
                Intrinsics.checkNotNullParameter("androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:179)", "")
            }
            // Throws if the index is outside items or the entry is not a Row.
            val row = items[index] as Row
            // The last entry is judged against the rows read again from lazyRow, not the captured
            // items. An empty list has lastIndex -1, which matches no index.
            val isLast = index == OfflineHomeLazyList.currentRows(lazyRow).lastIndex

            when (row) {
                is ItemRow -> {
                    composer.startReplaceableGroup(1718519656)
                    MenuRows.showItemRow(row, isLast, false, OfflineHomeOpenTargetsAction(row, host), composer, 392)
                    composer.endReplaceableGroup()
                }
                is TabBarItemRow -> {
                    composer.startReplaceableGroup(1718520402)
                    MenuRows.showTabBarItemRow(row, isLast, false, OfflineHomeTabBarAction(row), composer, 392)
                    composer.endReplaceableGroup()
                }
                else -> {
                    composer.startReplaceableGroup(1718521042)
                    composer.endReplaceableGroup()
                }
            }
        }
    }
}
