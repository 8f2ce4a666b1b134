/*
 * Stand-in for Compose Material's snackbar (androidx.compose.material; not served): the host state
 * that shows one message at a time for its duration, and the host that draws the current one.
 */
package androidx.compose.material

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

enum class SnackbarDuration { Short, Long, Indefinite }

class SnackbarHostState {
    private val mutex = Mutex()

    var currentMessage: String? by mutableStateOf(null)
        private set

    /** Shows [message] once the messages before it are gone, for [duration]. */
    suspend fun showSnackbar(message: String, duration: SnackbarDuration = SnackbarDuration.Short) = mutex.withLock {
        try {
            currentMessage = message
            when (duration) {
                SnackbarDuration.Short -> delay(4000L)
                SnackbarDuration.Long -> delay(10000L)
                SnackbarDuration.Indefinite -> awaitCancellation()
            }
        } finally {
            currentMessage = null
        }
    }
}

@Composable
fun SnackbarHost(hostState: SnackbarHostState, modifier: Modifier = Modifier) {
    hostState.currentMessage?.let {
        Text(
            text = it,
            color = Color.White,
            modifier = modifier.fillMaxWidth().padding(8.dp).background(Color.DarkGray).padding(16.dp),
        )
    }
}
