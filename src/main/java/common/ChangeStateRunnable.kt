/*
 * Sets the holder's controller state to 4, then schedules a view update 500 ms later.
 */
package common

class ChangeStateRunnable(private val schemaSource: ViewStateHolder) : Runnable {
    override fun run() {
        schemaSource.stateController.setState(4)
        schemaSource.view.postDelayed(DelayedUpdateRunnable(schemaSource), 500)
    }

}
