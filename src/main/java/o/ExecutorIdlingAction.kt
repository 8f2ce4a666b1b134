/*
 * Per-value suspend callback that reads the executor's espressoIdlingResource property and ignores
 * the value it is given.
 */
package o

import com.prirero.android.appscripts.AppScriptsExecutor

class ExecutorIdlingAction(private val executor: AppScriptsExecutor) {
    suspend operator fun invoke(value: Any?) {
        executor.espressoIdlingResource
    }
}
