package common

import java.util.concurrent.atomic.AtomicInteger

/**
 * Counts the loads in flight (data sources, app scripts) so that UI tests can wait until the app
 * is idle: each started load increments, each finished one decrements.
 */
class EspressoIdlingResource {

    private val counter = AtomicInteger(0)

    fun increment() {
        counter.incrementAndGet()
    }

    /** Never goes below zero. */
    fun decrement() {
        counter.updateAndGet { if (it > 0) it - 1 else 0 }
    }

    val isIdleNow: Boolean
        get() = counter.get() == 0
}
