/*
 * Moves the holder's controller to state 3 unless it is already there.
 */
package common

class EnsureStateRunnable(private val schemaSource: ViewStateHolder) : Runnable {
    override fun run() {
        if (schemaSource.stateController.state != 3) {
            schemaSource.stateController.setState(3)
        }
    }

}
