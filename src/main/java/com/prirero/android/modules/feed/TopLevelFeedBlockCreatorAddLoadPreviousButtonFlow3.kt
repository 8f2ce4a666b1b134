/*
 * Wraps an AppScriptsExecutor as a one-argument suspend function; each invocation reads the
 * executor's espressoIdlingResource property.
 */
package com.prirero.android.modules.feed

import com.prirero.android.appscripts.AppScriptsExecutor

class TopLevelFeedBlockCreatorAddLoadPreviousButtonFlow3(private val executor: AppScriptsExecutor) : suspend (Any?) -> Unit {

    override suspend fun invoke(collector: Any?) {
        executor.espressoIdlingResource
    }
}
