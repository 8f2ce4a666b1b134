/*
 * Fills a lazy list scope with one entry per row. The rows come from a derived state over the UI
 * state's rows, and each entry is composed by OfflineHomeRowItem, which gets the same list, that
 * state and the host.
 */
package com.prirero.android.offline

import common.BorderInspector
import o.ComposableLambda
import o.ComposableLambdaWrapper
import common.ComposeHost
import o.LazyRowState
import o.MeasureScopeKt
import common.OfflineHomeUiState

internal class OfflineHomeLazyList(private val timing: OfflineHomeUiState, private val host: ComposeHost) : (BorderInspector) -> Unit {
    override fun invoke(scope: BorderInspector) {
        val receiver: LazyRowState<*> = MeasureScopeKt.derivedState(OfflineHomeDataSource(timing))

        // The cast throws if the derived value is null or not a list. The item count passed below
        // is fixed from this snapshot.
        val items: List<*> = receiver.current() as List<*>

        val size = items.size
        val contentType = OfflineHomeItemKeyLookup(items)
        val rowItem = OfflineHomeRowItem(items, receiver, host)
        val itemContent = ComposableLambda(-1091073711, true)
        itemContent.update(rowItem)
        // No key is given, and the content type lookup returns null for every index.
        scope.items(size, null, contentType, itemContent as ComposableLambdaWrapper)
    }

    companion object {
        @JvmStatic
        fun currentRows(state: LazyRowState<*>): List<*> = state.current() as List<*>
    }
}
