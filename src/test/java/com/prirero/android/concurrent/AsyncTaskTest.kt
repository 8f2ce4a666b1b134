/*
 * Runs a small summing task twice, once with inputs and once with none. Once the main looper has
 * run, it checks that the sum reaches onSuccess and the failure reaches onError.
 */
package com.prirero.android.concurrent

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.ExecutionException

@RunWith(RobolectricTestRunner::class)
class AsyncTaskTest {
    private class Sum : AsyncTask<Int, Unit, Int>() {
        var result: Int? = null
        var error: Throwable? = null

        override fun doInBackground(vararg params: Int?): Int {
            // An empty call fails here with IllegalArgumentException, which the test expects
            // onError to receive wrapped in an ExecutionException.
            require(params.isNotEmpty()) { "nothing to add" }
            return params.sumOf { it!! }
        }

        override fun onSuccess(result: Int?) {
            this.result = result
        }

        override fun onError(t: Throwable) {
            error = t
        }
    }

    @Test
    fun resultOrErrorComesBackOnTheMainThread() {
        val ok = Sum()
        ok.execute(1, 2, 3)
        val failing = Sum()
        failing.execute()
        assertEquals(6, ok.get())
        // get on the failing task throws, so it is caught. Idling the looper afterwards delivers
        // both tasks' callbacks.
        runCatching { failing.get() }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(6, ok.result)
        assertEquals(AsyncTask.Status.FINISHED, ok.status)
        assertTrue(failing.error is ExecutionException)
        assertTrue(failing.error!!.cause is IllegalArgumentException)
    }
}
