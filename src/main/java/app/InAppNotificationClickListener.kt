/*
 * Handles a tap on the notification container by running the stored app script, if any, and
 * rethrowing any failure as an IOException.
 */
package app

import android.view.View

import java.io.IOException
import o.ServiceLocator

class InAppNotificationClickListener(
    private val source: BottomSheetInAppNotification
) : View.OnClickListener {
    override fun onClick(view: View) {
        try {
            source.appScriptInfo?.let {
                ServiceLocator.appScriptsExecutor().executeAppScript(it)
            }
        } catch (e: Throwable) {
            throw IOException("Unable to delete note: js is failed.", e)
        }
        // After the script, the sheet state is changed and a dismiss task is posted for 500 ms
        // later.
        source.bottomSheetBehavior.state = 4
        source.bottomSheetLayout.postDelayed(
            ClickDismissTask(source),
            500
        )
    }
}
