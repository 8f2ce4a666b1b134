package common

import java.util.concurrent.atomic.AtomicInteger

/** Counts the app-script values handed to their collectors (the counter UI tests wait on). */
class EspressoIdlingResource {
    private val counter = AtomicInteger()

    fun increment() {
        counter.incrementAndGet()
    }
}
