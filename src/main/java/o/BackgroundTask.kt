package o

import com.prirero.android.concurrent.AsyncTask
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * Subclasses implement the parameterless doInBackground and onSuccess; the AsyncTask overloads are
 * final and only forward to them.
 */
abstract class BackgroundTask :
    AsyncTask<Void, Void, Void>() {

    open fun onSuccess() {}

    /**
     * Replays the failed request after a successful session refresh and gives up (null) otherwise.
     */
    class SessionAuthenticator : Authenticator {

        /**
         * Synchronized so parallel 401 responses refresh one at a time; each waiting caller still
         * runs its own refresh afterwards.
         */
        @Synchronized
        override fun authenticate(route: Route?, response: Response): Request? {
            // A replay refused again is given up: the session is renewed and the request replayed once.
            if (response.priorResponse != null) return null
            try {
                val success = runBlocking {
                    ServiceLocator.eventHandler().canRenew()
                }

                return when (success) {
                    // OkHttp retries this unchanged copy of the failed request.
                    true -> response.request.newBuilder().build()
                    false -> null
                }

            } catch (e: Exception) {
                // Any refresh failure is reported and falls through to null, so OkHttp returns the
                // failing response.
                ErrorReporter.report(e)
            }
            return null
        }
    }

    @Throws(Exception::class)
    final override fun doInBackground(vararg params: Void?): Void? {
        doInBackground()
        return null
    }

    @Throws(Exception::class)
    protected abstract fun doInBackground()

    final override fun onSuccess(result: Void?) {
        onSuccess()
    }
}
