/*
 * Reads the executor's espressoIdlingResource property, discarding the result, when run.
 */
package o

import com.prirero.android.appscripts.AppScriptsExecutor

class ExecutorIdlingTask
(private val executor: AppScriptsExecutor){
    suspend fun run(){
        executor.espressoIdlingResource
    }
}
