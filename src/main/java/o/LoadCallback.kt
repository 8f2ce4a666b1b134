package o

import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The end of a screen's load (the sessions screen's SessionsCallback): once the load has run,
 * doInBackground runs off the main thread, then onSuccess; a failure of either goes to onError.
 */
abstract class LoadCallback {

    abstract fun onSuccess()

    @Throws(IOException::class)
    abstract fun doInBackground()

    /** The base handling of a failed load: it is logged. */
    open fun onError(t: Throwable) {
        common.Logger.logError("LoadCallback", "Load failed", t)
    }

    /** Runs [load] in [scope], then this callback. */
    fun launchIn(scope: CoroutineScope, load: suspend () -> Unit): Job = scope.launch {
        try {
            load()
            withContext(Dispatchers.IO) { doInBackground() }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            onError(t)
            return@launch
        }
        onSuccess()
    }
}
