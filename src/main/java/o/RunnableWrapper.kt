/*
 * Runs the wrapped runnable when the BackgroundRunnable invokes onRun.
 */
package o

internal class RunnableWrapper(
    private val runnable: Runnable
) : BackgroundRunnable() {

    override fun onRun() {
        runnable.run()
    }
}
