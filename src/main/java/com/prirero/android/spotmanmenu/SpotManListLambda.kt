package com.prirero.android.spotmanmenu

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.platform.LocalContext
import com.prirero.android.spotmanmenu.rows.HeaderRow
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.ProfileRow
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.SyncRow
import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import common.HeaderRowContent
import common.ItemRowContent
import common.ProfileRowContent
import common.SyncRowContent
import com.prirero.android.spotmanmenu.OpenEventsListAction as SpotManListProfileSettings

/**
 * Lambda for the list builder to display the rows
 */
internal class SpotManListLambda(private val rows: List<Row>, private val isOffline: Boolean, private val fragment: SpotManMenuComposeFragment) : Function1<LazyListScope, Unit> {
    /**
     * Method to invoke this object based on the lambda rules
     * @param p1 scope of the list being built
     */
    override fun invoke(p1: LazyListScope) {
        // Keys are supplied only when SpotManListKeys.keyFunction is set; with a null key, items
        // are identified by position, so reordering rows then moves item state along with the
        // index.
        p1.items(
            count = rows.size,
            key = if (SpotManListKeys.keyFunction != null) SpotManListKeyLambda(SpotManListKeys.keyFunction, rows) else null,
            contentType = SpotManListContentType(rows)
        ) { index ->
            val row = rows[index]

            // The divider is shown on the last row and on rows followed by a sync row
            val showRowSeparator = index == rows.lastIndex || rows[index + 1] is SyncRow

            // Convenient way to get the context
            val context = LocalContext.current
            // TabBarItemRow renders nothing but still takes an index. It can therefore be the row
            // that makes the one before it count as the last row or as followed by a sync row.
            when (row) {
                is HeaderRow -> HeaderRowContent(
                    row = row
                )

                is ItemRow -> ItemRowContent(
                    row = row,
                    shouldShowDivider = showRowSeparator,
                    showUnavailableOfflineText = !isOffline && !row.availableOffline,
                    action = SpotManListItemAction(row, context)
                )

                is ProfileRow -> ProfileRowContent(
                    row = row,
                    actions = SpotManListProfileAction(row, context),
                    images = SpotManListProfileSettings(fragment)
                )

                is SyncRow -> SyncRowContent(
                    row = row,
                    shouldShowDivider = showRowSeparator,
                    action = SpotManListSyncAction(fragment)
                )

                is TabBarItemRow -> {}
            }
        }
    }
}
