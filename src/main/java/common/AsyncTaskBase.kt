package common

import com.prirero.android.concurrent.AsyncTask

/** A background task without parameters or result: work off the main thread, then success on it. */
abstract class AsyncTaskBase : AsyncTask<Unit, Unit, Unit>() {

    protected abstract fun doInBackground()

    protected open fun onSuccess() {}

    final override fun doInBackground(vararg params: Unit?) = doInBackground()

    final override fun onSuccess(result: Unit?) = onSuccess()
}
