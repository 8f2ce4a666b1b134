package o

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel

/**
 * A coroutine scope that can send values of type T.
 */
interface SendScope<T> : CoroutineScope, SendChannel<T>
