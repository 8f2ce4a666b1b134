package o

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun CountDownTimer(
    modifier: Modifier,
    millis: Long,
    running: Boolean,
) {
    // update reruns when millis or running change, restarting ticks as factory does.
    AndroidView(
        factory = { context ->
            CountDownView(context).apply {
                // Set state before callTick so the first tick sees it.
                this.millis = millis
                this.running = running
                // Drop pending ticks before restarting the countdown
                tickHandler?.removeCallbacksAndMessages(null)
                callTick()
            }
        },
        modifier = modifier,
        update = { view ->
            view.millis = millis
            view.running = running
            view.tickHandler?.removeCallbacksAndMessages(null)
            view.callTick()
        },
    )
}
