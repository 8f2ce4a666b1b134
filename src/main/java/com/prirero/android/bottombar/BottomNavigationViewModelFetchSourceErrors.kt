package com.prirero.android.bottombar

import shared.Logger

/**
 * The error is only logged and never rethrown, so callers carry on.
 */
fun handleFetchSourceError(e: Throwable) {
    Logger.error(e)
}
