package com.prirero.android.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import o.ActivityFeedItem
import o.FeedItem
import o.PostFeedItem

/** The id of the first item on screen that has a video to play, null when none has. */
@Composable
fun firstPlayableVisibleVideoItemId(listState: LazyListState, items: List<FeedItem>): State<String?> =
    remember(listState, items) {
        derivedStateOf {
            val visibleKeys = listState.layoutInfo.visibleItemsInfo.map { it.key }
            items.firstOrNull { it.id in visibleKeys && it.videoUrl() != null }?.id
        }
    }

private fun FeedItem.videoUrl(): String? = when (this) {
    is PostFeedItem -> videoUrl
    is ActivityFeedItem -> videoUrl
    else -> null
}
