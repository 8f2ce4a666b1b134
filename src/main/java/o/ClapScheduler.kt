package o

/** A scheduler of clap batches, as ClapsView.ScheduledTask uses it: its own queue takes queues handed to it. */
interface ClapScheduler {
    val queue: ClapQueue
}

/** A queue of clap batches that takes on another queue's. */
interface ClapQueue {
    fun dispatch(queue: ClapQueue)
}
