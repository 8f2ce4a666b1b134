/*
 * Suspend helper that only reads the executor's espressoIdlingResource property.
 */
package o

import com.prirero.android.appscripts.AppScriptsExecutor

suspend fun IdlingResourceLambda(executor: AppScriptsExecutor) {
    executor.espressoIdlingResource
}
