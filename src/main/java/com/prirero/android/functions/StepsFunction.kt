/*
 * Reads step counts through FitnessHelper and passes them to an app script through the executor
 * from provideAppScriptsExecutor. execute first asks for fitness sign-in or permissions, then
 * reads its parameters. A "list" parameter starts a parallel batch read on the given scope and
 * dispatcher. Otherwise one from/to range is fetched through a callback. Both paths build an
 * AppScriptInfo and run it.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.models.AppScriptInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import o.ServiceLocator
import shared.provideAppScriptsExecutor
import o.ErrorLogger
import o.FitnessHelper
import o.StepCountReader

/**
 * The scope and dispatcher default to the application scope and IO, and can be passed in to run
 * the batch read elsewhere.
 */
class StepsFunction(
    private val scope: CoroutineScope = ServiceLocator.appScope,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : PrireRoFunction() {

    override fun execute(fragment: Fragment) {
        fragment.activity?.let { activity ->
            FitnessHelper.apply {
                // Sign-in is requested only when the service is available and the user is not
                // signed in; in every other case the permission check runs instead. Neither
                // request is waited on, so the parameter handling below goes on at once.
                if (FitnessHelper.isAvailable() && !FitnessHelper.isSignedIn(activity)) {
                    FitnessHelper.requestSignIn(activity)
                } else {
                    val fitnessOptions = FitnessHelper.fitnessOptions()
                    if (!FitnessHelper.hasPermissions(activity, fitnessOptions)) {
                        FitnessHelper.requestPermissions(activity, fitnessOptions)
                    }
                }
            }
        }
        parameters?.let { params ->
            val from = params[FROM_PARAM] as? Int
            val to = params[TO_PARAM] as? Int
            val appScript = params[CALLBACK_PARAM] as? String
            // The safe casts turn values of the wrong type into null, so a non-Int bound or a
            // non-list "list" turns that path off.
            val list = params[LIST_PARAM] as? List<Map<String, Any?>>
            if (list != null) {
                // Reads the steps of every from/to range in parallel and reports them in one batch
                scope.launch(dispatcher) {
                    val stepDataList = ArrayList<Deferred<Map<String, Any?>>>()
                    list.forEach {
                        val listFrom = it[FROM_PARAM] as? Int
                        val listTo = it[TO_PARAM] as? Int
                        // A range missing either bound is skipped and not logged.
                        if (listFrom != null && listTo != null) {
                            stepDataList.add(
                                async {
                                    FitnessHelper.readSteps(listFrom.toLong(), listTo.toLong())
                                }
                            )
                        }
                    }
                    // A read that throws is logged and dropped, so the batch can be shorter than
                    // the input: three ranges, one missing "to" and one whose read fails, report a
                    // single map.
                    val resultList: List<Map<String, Any?>> = stepDataList.mapNotNull {
                        try {
                            it.await()
                        } catch (e: Exception) {
                            ErrorLogger.logError(e)
                            null
                        }
                    }
                    // Only the first entry's callback names the script for the whole batch; if it
                    // has none, the path is an empty string.
                    val scriptPath = list.firstOrNull()?.get(CALLBACK_PARAM) as? String ?: ""
                    reportStepsBatch(scriptPath, resultList)
                }
                // Returning here means the top-level from, to and callback are ignored whenever a
                // list is present, while the batch report happens later on the coroutine.
                return
            }
            // The single read needs all three values; if any is missing, execute does nothing
            // more.
            if (from != null && to != null && appScript != null) {
                collectNumberOfSteps(from.toLong(), to.toLong(), appScript)
            }
        }
    }

    private fun collectNumberOfSteps(from: Long, to: Long, appScript: String) {
        FitnessHelper.fetchStepCount(
            context = ServiceLocator.context(),
            from = from,
            to = to,
            callback = object : StepCountReader.Callback {
                override fun onValueReady(result: Int) {
                    reportSteps(result, from, to, appScript)
                }

                // Errors with a null message are dropped silently.
                override fun onValueError(message: String?) {
                    message?.let { ErrorLogger.logMessage(message) }
                }
            }
        )
    }

    private fun reportSteps(steps: Int, from: Long, to: Long, appScript: String) {
        val resultMap =
            mapOf<String, Any?>(
                STEPS_PARAM to steps,
                FROM_PARAM to from,
                TO_PARAM to to
            )

        val info =
            AppScriptInfo(appScript, resultMap as Map<String, Any>)
        provideAppScriptsExecutor().executeAppScript(info)
    }

    private fun reportStepsBatch(appScript: String, resultList: List<Map<String, Any?>>) {
        val info =
            AppScriptInfo(appScript, listParams = resultList)
        // Unlike the single report, the batch passes a handler, so failures from running the
        // script are logged.
        provideAppScriptsExecutor().executeAppScript(info) { e: Throwable -> ErrorLogger.logError(e) }
    }

    companion object {
        const val FROM_PARAM = "from"
        const val TO_PARAM = "to"
        const val STEPS_PARAM = "steps"
        const val CALLBACK_PARAM = "callback"
        const val LIST_PARAM = "list"
    }
}
