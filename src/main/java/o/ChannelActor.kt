/*
 * Runs one consumer coroutine in the given scope, which passes each value received on the channel
 * to handle, one at a time. finish sends a shutdown token behind the messages already sent and
 * suspends until onClose has run, the channel is closed and done is completed. If the flow
 * completes for any other reason, the same release step runs.
 */
package o

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

abstract class ChannelActor<T>(scope: CoroutineScope) {
    val channel: Channel<Any?> = Channel()

    private val done: CompletableDeferred<Unit> = CompletableDeferred()

    private val started: AtomicBoolean = AtomicBoolean(false)

    init {
        channel
            .consumeAsFlow()
            .onEach {
                @Suppress("UNCHECKED_CAST")
                if (it === sentinel) {
                    release()
                } else {
                    handle(it as T)
                }
            }
            .onCompletion { release() }
            .launchIn(scope)
    }

    suspend fun finish() {
        channel.send(sentinel)
        done.await()
    }

    abstract suspend fun handle(message: T)

    open fun onClose() {}

    private fun release() {
        // Both the sentinel branch and onCompletion reach this method, because closing the channel
        // ends the flow, so the flag makes onClose run only once.
        if (!started.compareAndSet(false, true)) return
        try {
            onClose()
        } finally {
            channel.close()
            done.complete(Unit)
        }
    }

    companion object {
        // Shared token that asks the actor to shut down once queued messages are handled.
        private val sentinel = Any()
    }
}
