/*
 * Thread that sets a fixed priority, optionally enables a strict-mode policy killing the process
 * on network access, and routes any throwable from the runnable to the options' handler.
 */
package o

import android.os.Process
import android.os.StrictMode

internal class StrictModeThread(private val options: BackgroundExecutor.Options, runnable: Runnable, name: String) : Thread(runnable, name) {
    public override fun run() {
        Process.setThreadPriority(9)

        if (options.strictMode) {
            StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder()
                    .detectNetwork()
                    .penaltyDeath()
                    .build())
        }

        try {
            super.run()
        } catch (t: Throwable) {
            options.handler.handle(t)
        }

    }
}
