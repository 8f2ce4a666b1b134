package com.prirero.android.fragments.conversation

/**
 * Passes the loaded posts on to [ConversationNavFragment.tagLatestCallStartForUI].
 */
internal fun ConversationNavFragment.tagLatestCallStart(posts: List<MutableMap<String, Any>>) {
    // Posts are passed on unchanged, with no filtering or reordering.
    tagLatestCallStartForUI(posts)
}
