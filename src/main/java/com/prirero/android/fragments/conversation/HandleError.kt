package com.prirero.android.fragments.conversation

import o.ErrorReporter

/**
 * Reports an error raised while loading posts.
 */
internal fun ConversationNavFragment.handleError(error: Throwable) {
    // The error is reported and not rethrown to the caller.
    ErrorReporter.report(error)
}
