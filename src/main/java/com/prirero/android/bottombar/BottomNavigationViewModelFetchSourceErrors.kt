/*
 * Handles a failed tab-bar source fetch by logging its exception.
 */
package com.prirero.android.bottombar

import common.Logger

fun handleFetchSourceError(e: Throwable) {
    Logger.logException(e)
}
