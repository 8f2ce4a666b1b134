/*
 * Hosts a CountdownView inside Compose, copying the end time and replay flag into it when it is
 * created and again on each update, then restarting its countdown so the view always runs from the
 * latest arguments.
 */
package o

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.CountdownView

@Composable
fun CountDownTimer(
    modifier: Modifier,
    millis: Long,
    running: Boolean,
) {
    // Factory and update run the same steps, so a reused view restarts the same way a new one
    // does.
    AndroidView(
        factory = { context ->
            CountdownView(context).apply {
                this.endTimeSeconds = millis
                this.isReplay = running
                // Drop pending ticks before restarting the countdown
                handler?.removeCallbacksAndMessages(null)
                updateCountdown()
            }
        },
        modifier = modifier,
        update = { view ->
            view.endTimeSeconds = millis
            view.isReplay = running
            view.handler?.removeCallbacksAndMessages(null)
            view.updateCountdown()
        },
    )
}
