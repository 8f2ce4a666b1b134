package core

import o.ServiceLocator

/** Runs a block button's actions: each one the name of an app script, run in list order. */
object ActionRunner {
    fun run(actions: List<String>?) {
        actions?.forEach { ServiceLocator.appScriptsExecutor().executeAppScript(it) }
    }
}
