package com.prirero.android.fragments.conversation

import com.prirero.android.ui.inflaters.rowinfo.ConversationRowInfo
import common.PostCountListener
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Builds the rows for [posts] off the main thread, shows them in the adapter
 * and passes the new item count to the nav view.
 */
internal suspend fun ConversationNavFragment.showPosts(
    handler: CoroutineExceptionHandler,
    preCalculatedRows: MutableList<ConversationRowInfo>,
    posts: List<Map<String, Any?>>
) {
    // Rows are appended to preCalculatedRows, so any rows already in it stay ahead of the new
    // ones.
    withContext(Dispatchers.IO + handler) {
        posts.map {
            preCalculatedRows.add(preCalculateRow(it))
        }
    }
    // This runs after withContext returns, so the adapter gets every row that was built.
    adapter.setList(preCalculatedRows)

    // The count is read after setList, so it matches the list just shown.
    if (navView != null) {
        (navView as PostCountListener).onPostCountChanged(adapter.itemCount)
    }
}
