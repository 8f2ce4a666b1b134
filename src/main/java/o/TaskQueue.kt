package o

import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

/** Runnables run in their order by drain() (ActivationPagePresenter.EnqueueTask adds one and drains). */
class TaskQueue {
    val pending: Queue<Runnable> = ConcurrentLinkedQueue()

    fun drain() {
        while (true) {
            (pending.poll() ?: return).run()
        }
    }
}
