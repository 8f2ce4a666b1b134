/*
 * Joins a coroutine scope and a send channel into one SendScope, forwarding scope and channel
 * calls to the wrapped objects.
 */
package o

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel

class ChannelScope<T>(
    private val scope: CoroutineScope,
    private val channel: SendChannel<T>
) : SendScope<T>, CoroutineScope by scope, SendChannel<T> by channel
