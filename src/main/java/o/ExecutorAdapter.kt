package o

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

/**
 * Exposes an ExecutorService as a plain Executor: each task goes to the wrapped service.
 */
class ExecutorAdapter(private val service: ExecutorService) : Executor {
    override fun execute(command: Runnable) {
        service.execute(command)
    }
}
