/*
 * Runs ViewHelper.update on the holder's view, cast to an Android View.
 */
package common

import android.view.View

class DelayedUpdateRunnable(private val schemaSource: ViewStateHolder) : Runnable {
    override fun run() {
        ViewHelper.update(schemaSource.view as View)
    }

}
